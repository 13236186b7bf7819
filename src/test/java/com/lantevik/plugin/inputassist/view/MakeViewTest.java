/*
 * Robolectric tests that drive the maker the way a user would, through clicks and touches on the
 * real views, against a test host running the game activity. One long test follows a cursor script
 * from placement through drag, edit, delete, save, counted play and looped play. At each step it
 * checks the views, the saved file and the touches the game received. The other test checks that
 * with no events nothing is played and no file is written.
 */
package com.lantevik.plugin.inputassist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.inputassist.R;

import host.GameActivity;
import host.HostStart;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakeViewTest {

    private static void touch(CheckBox box, int action, float x, float y) {
        // The event is dispatched to the box itself, so the cursor's touch listener receives it as
        // a real touch at (x, y).
        box.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so each step must open its dialog before calling
        // this.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText nameField(AlertDialog dialog) {
        // The save dialog's content is a bare EditText, which AlertDialog places inside its custom
        // frame.
        return (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void cursorsAreDraggedEditedDeletedSavedAndPlayed() throws Exception {
        HostStart.addScript("farm.txt", HostStart.tapScript(640, 940, 1, 1));
        GameActivity game = HostStart.start();
        MakeView make = HostStart.window(game, MakeView.class);
        make.findViewById(R.id.make_cursor).performClick();
        make.findViewById(R.id.make_cursor).performClick();
        HostStart.run(10);
        CursorView first = MakeView.cursorViews.get(0);
        CursorView cursor = MakeView.cursorViews.get(1);
        // The second cursor added is labelled by its place in cursorViews.
        assertEquals("2", cursor.keyCheckBox.getText().toString());

        // Dragged from the screen's middle (160, 235) down by 100 into the lower half: it taps at its bottom edge.
        touch(cursor.keyCheckBox, MotionEvent.ACTION_DOWN, 170, 245);
        touch(cursor.keyCheckBox, MotionEvent.ACTION_MOVE, 170, 300);
        touch(cursor.keyCheckBox, MotionEvent.ACTION_MOVE, 170, 345);
        touch(cursor.keyCheckBox, MotionEvent.ACTION_UP, 170, 345);
        HostStart.run(10);
        // The drag moves 345 − 245 = 100 down from the press, so y goes from 235 to 335.
        assertEquals(335, cursor.layoutParams.y);
        // The press and release share x 170, so x stays 160, and the tap point is the middle of
        // the top edge horizontally.
        assertEquals(160 + cursor.keyCheckBox.getWidth() / 2, cursor.getPosX());
        // 335 is below the middle of a 470-high screen, so the tap point moves to the bottom edge.
        assertEquals(335 + cursor.keyCheckBox.getHeight(), cursor.getPosY());

        // Its panel's dialog: 3 taps, the first after 2 s
        cursor.keyCheckBox.performClick();
        HostStart.run(10);
        assertTrue(cursor.dataView.isShown());
        cursor.dataView.performClick();
        // A count too long for a number keeps the dialog open and the cursor as it was
        ((EditText) dialog().findViewById(R.id.cursor_count)).setText("99999999999");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm listener did not dismiss the dialog, so dialog() still returns the same one.
        assertTrue(dialog().isShowing());
        assertEquals("1", cursor.dataView.timeView.getText().toString());
        ((EditText) dialog().findViewById(R.id.cursor_count)).setText("3");
        ((EditText) dialog().findViewById(R.id.cursor_delay_edit)).setText("2");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("3", cursor.dataView.timeView.getText().toString());
        assertEquals("2", cursor.dataView.delayView.getText().toString());

        // The other is deleted, and this one becomes the first
        first.keyCheckBox.performClick();
        first.dataView.performClick();
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Deleting the first cursor leaves only the second in the shared list.
        assertEquals(Collections.singletonList(cursor), MakeView.cursorViews);
        assertFalse(first.isShown());
        // Renumbering after the delete relabels the surviving cursor as 1.
        assertEquals("1", cursor.keyCheckBox.getText().toString());

        // Save: a blank name keeps the dialog open, then the taps are written with the caller and device blocks
        make.findViewById(R.id.make_save).performClick();
        AlertDialog saveDialog = dialog();
        EditText name = nameField(saveDialog);
        name.setText("  ");
        saveDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A name of only spaces counts as blank and brings up the file-name toast.
        assertEquals(game.getString(R.string.fileneme_error), ShadowToast.getTextOfLatestToast());
        assertTrue(saveDialog.isShowing());
        name.setText("taps");
        saveDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(saveDialog.isShowing());
        JSONObject saved = new JSONObject(Files.readString(new File(ScriptRecorder.scriptPath, "taps.txt").toPath()));
        JSONArray script = saved.getJSONArray("data").getJSONObject(0).getJSONArray("script");
        // 3 taps, each written as a down and an up, make 6 entries.
        assertEquals(6, script.length());
        // The 2 s delay becomes the first entry's 2000 ms Delay.
        assertEquals(2000, script.getJSONObject(0).getLong("Delay"));
        assertEquals(cursor.getPosY(), script.getJSONObject(5).getInt("Position_Y"));
        // caller records this screen's width, 320, so another screen can scale the script.
        assertEquals(320, saved.getJSONObject("caller").getInt("machineScreenWidth"));
        // The device block is the one ScriptView kept from the host.
        assertEquals(35, saved.getJSONObject("device").getInt("sdk"));
        // The cursor's window is hidden once the save succeeds.
        assertFalse(cursor.isShown());
        // The name is taken now
        make.findViewById(R.id.make_save).performClick();
        nameField(dialog()).setText("taps");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second save under the same name is refused with the exists toast.
        assertEquals(game.getString(R.string.exists), ShadowToast.getTextOfLatestToast());

        // Played twice, then back to the menu
        make.findViewById(R.id.make_repeat).performClick();
        ((RadioButton) dialog().findViewById(R.id.repeat_rb)).setChecked(true);
        ((EditText) dialog().findViewById(R.id.repeat_count)).setText("99999999999");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An overlong count keeps the repeat dialog open.
        assertTrue(dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.repeat_count)).setText("2");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        make.findViewById(R.id.make_play).performClick();
        // Play swaps the menu for the stop control.
        assertTrue(make.findViewById(R.id.make_stop).isShown());
        HostStart.run(6000);
        String tap = " " + cursor.getPosX() + " " + cursor.getPosY();
        // 3 taps × 2 passes give 6 down-and-up pairs, all at the cursor's point.
        assertEquals(Collections.nCopies(6, List.of("touch 0" + tap, "touch 1" + tap)).stream()
                .flatMap(List::stream).toList(), game.received);
        // Once the count is used up, the window returns to the menu by itself.
        assertTrue(make.findViewById(R.id.make_menu).isShown());

        // Unchecked, the repeat dialog loops until stop, which returns to the menu
        make.findViewById(R.id.make_repeat).performClick();
        // The dialog reopens with the radio button unchecked, so confirming sets play to loop.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        make.findViewById(R.id.make_play).performClick();
        HostStart.run(8000);
        // The 12 touches from before plus more than 12 new ones mean more than two full passes
        // ran.
        assertTrue(game.received.size() > 24);
        make.findViewById(R.id.make_stop).performClick();
        // Time is given for the handler to see the cleared flag and go back to the menu.
        HostStart.run(2000);
        int stopped = game.received.size();
        assertTrue(make.findViewById(R.id.make_menu).isShown());
        HostStart.run(3000);
        // No touch arrives after the stop, so nothing is left queued.
        assertEquals(stopped, game.received.size());
    }

    @Test
    public void nothingMadeIsNeitherPlayedNorSaved() {
        GameActivity game = HostStart.start();
        MakeView make = HostStart.window(game, MakeView.class);
        // With no events, play returns early and the menu stays up.
        make.findViewById(R.id.make_play).performClick();
        assertTrue(make.findViewById(R.id.make_menu).isShown());
        make.findViewById(R.id.make_save).performClick();
        nameField(dialog()).setText("empty");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty script is refused at save with a tip, and no file is created.
        assertEquals(game.getString(R.string.save_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ScriptRecorder.scriptPath, "empty.txt").exists());
    }
}
