/*
 * Records live touches through the maker at 30 per second with rounding on, then saves and reads
 * the file back. It checks which touches were kept, their rounded positions, their delays, and the
 * rate and record flag written with them. The 50 ms sleeps give each kept step a measurable delay.
 * The second move, sent straight after the first, falls inside the 1000 / 30 = 33 ms gap and is
 * dropped.
 */
package com.lantevik.plugin.inputassist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void recordsTheGamesTouchesAtTheChosenRateUntilStopped() throws Exception {
        GameActivity game = HostStart.start();
        MakeView make = HostStart.window(game, MakeView.class);
        // The record dialog opens with its controls set to the current rate and rounding.
        make.findViewById(R.id.make_record).performClick();
        ((RadioButton) dialog().findViewById(R.id.record_rb2)).setChecked(true);
        ((CheckBox) dialog().findViewById(R.id.record_round)).setChecked(true);
        // Confirming starts recording, shows a toast and swaps the menu for the stop control.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(game.getString(R.string.record_start_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(make.findViewById(R.id.make_stop).isShown());

        // The sleep before each kept touch ensures its delay is at least 50 ms.
        Thread.sleep(50);
        HostStart.touch(game, MotionEvent.ACTION_DOWN, 10.4f, 20.6f);
        Thread.sleep(50);
        HostStart.touch(game, MotionEvent.ACTION_MOVE, 30.2f, 40.7f);
        // Within 1/30 s of the last move: dropped
        HostStart.touch(game, MotionEvent.ACTION_MOVE, 31f, 41f);
        Thread.sleep(50);
        HostStart.touch(game, MotionEvent.ACTION_UP, 50f, 60f);

        // Stop goes through the record dialog, whose confirm returns to the menu
        make.findViewById(R.id.make_stop).performClick();
        // Confirming the dialog that stop opened ends the recording and returns to the menu.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(make.findViewById(R.id.make_menu).isShown());
        // Recording is off by now, so this touch must not appear in the saved script.
        HostStart.touch(game, MotionEvent.ACTION_DOWN, 99f, 99f);

        make.findViewById(R.id.make_save).performClick();
        ((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("rec");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JSONObject data = new JSONObject(Files.readString(new File(ScriptRecorder.scriptPath, "rec.txt").toPath()))
                .getJSONArray("data").getJSONObject(0);
        // The second radio button chose 30, and the file keeps that rate.
        assertEquals(30, data.getInt("set_fps"));
        assertEquals(1, data.getInt("isRecord"));
        JSONArray script = data.getJSONArray("script");
        // Down, one move and up remain: the quick second move and the touch after stop are absent.
        assertEquals(3, script.length());
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Rounding turns 10.4, 30.2 and 50 into 10, 30 and 50.
        double[] xs = {10, 30, 50};
        for (int i = 0; i < 3; i++) {
            JSONObject event = script.getJSONObject(i);
            assertEquals(actions[i], event.getInt("Action"));
            assertEquals(xs[i], event.getDouble("Position_X"), 0);
            assertTrue(event.getLong("Delay") >= 50);
            // 1000 is a loose ceiling that allows for a slow run.
            assertTrue(event.getLong("Delay") < 1000);
        }
        // The kept move's y of 40.7 rounds to 41.
        assertEquals(41, script.getJSONObject(1).getDouble("Position_Y"), 0);
        // Stopping through the dialog cleared the shared recording flag.
        assertFalse(MakeView.isRecording);
    }
}
