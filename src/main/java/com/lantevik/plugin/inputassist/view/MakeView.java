/*
 * The maker's floating control window. It builds a script either by recording the game's touches
 * or from placed tap cursors, then plays it through MakePlaybackHandler or saves it. onClick
 * routes each control: record, and stop while recording, open the record dialog; stop during play
 * clears PluginEntry.isScriptPlaying for the handler to notice; play arms the handler with the
 * first event's delay; save asks for a name. The dialogs' listeners carry out each choice. The
 * statics cursorViews and isRecording are shared with the cursor dialogs and with the touch hook.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.hook.Hook_MotionEvent_recycle_1;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating maker: record the game's touches or place tap cursors, then play or save them. In
 * Record and Play its menu gives way to a stop control.
 */
public class MakeView extends FrameLayout implements View.OnClickListener {

    // The placed tap cursors, labelled by their place here
    public static List<CursorView> cursorViews = new ArrayList<>();
    // True while recording
    public static boolean isRecording = false;
    // Passes left to play: above 0 counts down, 0 or -1 loops until stopped.
    int passesLeft = 1;
    // The count last confirmed in the repeat dialog; each counted play starts from it.
    int repeatTimes = 1;
    String scriptName;
    /**
     * Bound to the main looper, so playback messages run on the UI thread alongside the view
     * changes they make.
     */
    final MakePlaybackHandler handler = new MakePlaybackHandler(this, Looper.getMainLooper());
    private final View menu;
    private final View stopButton;

    public MakeView(Context context) {
        super(context);
        inflate(context, R.layout.make_view, this);
        menu = findViewById(R.id.make_menu);
        stopButton = findViewById(R.id.make_stop);
        // Stop shares this onClick, so what it does depends on isRecording when it is tapped.
        int[] controls = {R.id.make_record, R.id.make_cursor, R.id.make_repeat, R.id.make_play, R.id.make_save, R.id.make_stop};
        for (int id : controls) {
            findViewById(id).setOnClickListener(this);
        }
        // The window always opens on the menu, with the stop control hidden.
        setMode(ViewMode.Menu);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This test must come before the plain stop branch. Otherwise a stop tapped during
        // recording would be taken as a stop of play.
        if (id == R.id.make_record || (id == R.id.make_stop && isRecording)) {
            // Stopping a recording goes through the record dialog, whose confirm returns to the menu.
            // It opens on the current choice, so that confirming keeps it.
            View content = inflate(getContext(), R.layout.dialog_record, null);
            RadioGroup rates = content.findViewById(R.id.record_rg);
            // Only 60 maps to the first radio button, and any other rate opens on the second, for
            // example 30.
            rates.check(Hook_MotionEvent_recycle_1.SET_FPS == 60 ? R.id.record_rb1 : R.id.record_rb2);
            CheckBox round = content.findViewById(R.id.record_round);
            round.setChecked(Hook_MotionEvent_recycle_1.isRound);
            // A null neutral label means the record dialog has only confirm and cancel.
            AlertDialog dialog = showDialog(getContext(), content, null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecordModeConfirmListener(this, rates, round, dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new MakeDialogCancelListener(this, dialog));
        } else if (id == R.id.make_stop) {
            // MakePlaybackHandler returns to the menu on its next message.
            PluginEntry.isScriptPlaying = false;
        } else if (id == R.id.make_cursor) {
            // The cursor adds its own window in its constructor. Renumbering then labels it with
            // its place, for example 2 for the second cursor.
            cursorViews.add(new CursorView(getContext()));
            renumberCursors();
        } else if (id == R.id.make_repeat) {
            View content = inflate(getContext(), R.layout.dialog_repeat, null);
            AlertDialog dialog = showDialog(getContext(), content, null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RepeatCountConfirmListener(this,
                    content.findViewById(R.id.repeat_rb), content.findViewById(R.id.repeat_count), dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new MakeDialogCloseListener(this, dialog));
        } else if (id == R.id.make_play) {
            // MakePlaybackHandler reads the first event, so an empty list does not start.
            if (ScriptRecorder.events.isEmpty()) {
                return;
            }
            // A positive count is reset from repeatTimes, so each press plays the full count
            // again, for example 2 after the dialog confirmed 2. A count of 0 or -1 is left alone,
            // so the loop setting carries over.
            if (passesLeft > 0) {
                passesLeft = repeatTimes;
            }
            // The flag must be set before the first message arrives, because the handler checks
            // it.
            PluginEntry.isScriptPlaying = true;
            setMode(ViewMode.Play);
            // Message 0 waits the first event's own Delay, so the first event keeps its recorded
            // lead time, for example 2000 ms for a cursor with a 2 s delay.
            handler.sendEmptyMessageDelayed(0, ScriptRecorder.events.get(0).getDelay());
        } else if (id == R.id.make_save) {
            // The bare EditText is the dialog's whole content, so it sits as the only child of the
            // dialog's custom frame.
            EditText name = new EditText(getContext());
            AlertDialog dialog = showDialog(getContext(), name, null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveScriptListener(this, name, dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new MakeDialogDismissListener(this, dialog));
        }
    }

    /**
     * Shows the menu, or in Record and Play only the stop control.
     */
    void setMode(ViewMode mode) {
        // Menu mode shows the menu, and every other mode shows only the stop control.
        menu.setVisibility(mode == ViewMode.Menu ? VISIBLE : GONE);
        stopButton.setVisibility(mode == ViewMode.Menu ? GONE : VISIBLE);
    }

    /**
     * Labels each cursor with its place in cursorViews, from 1.
     */
    public static void renumberCursors() {
        for (int i = 0; i < cursorViews.size(); i++) {
            // Deleting a cursor shifts the ones after it down, so calling this after each add or
            // delete keeps labels matching positions. For example, deleting the first of two
            // relabels the other as 1.
            cursorViews.get(i).keyCheckBox.setText(String.valueOf(i + 1));
        }
    }

    /**
     * A dialog around content with confirm and cancel buttons, and a delete button when neutral is
     * given. Callers set the buttons' listeners, so a button closes the dialog only when its
     * listener does.
     */
    static AlertDialog showDialog(Context context, View content, String neutral) {
        // The null listeners are placeholders only, since callers replace each button's click
        // handling after show.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).setPositiveButton("确定", null)
                .setNeutralButton(neutral, null).setNegativeButton("取消", null).create();
        // The dialog must be shown before callers can get its buttons through getButton.
        dialog.show();
        return dialog;
    }
}
