/*
 * Click handler for the record-mode dialog. It toggles between starting and stopping recording. On
 * start, it applies the chosen frame rate and rounding option, clears placed cursors and old
 * events, resets the timing stamps and switches the MakeView into Record mode. On stop, it returns
 * to Menu mode. MakeView.isRecording is the shared flag that decides which way a confirm goes.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.hook.Hook_MotionEvent_recycle_1;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

class RecordModeConfirmListener implements View.OnClickListener {
    final RadioGroup modeGroup;
    final MakeView makeView;
    final CheckBox roundCheckBox;
    final AlertDialog dialog;

    RecordModeConfirmListener(MakeView mv, RadioGroup rg, CheckBox cb, AlertDialog ad) {
        makeView = mv;
        modeGroup = rg;
        roundCheckBox = cb;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        // The first radio button selects 60, any other choice 30.
        if (modeGroup.getCheckedRadioButtonId() == R.id.record_rb1) {
            Hook_MotionEvent_recycle_1.SET_FPS = 60;
        } else {
            Hook_MotionEvent_recycle_1.SET_FPS = 30;
        }
        // The rate and rounding are set on every confirm, including the one that stops recording.
        Hook_MotionEvent_recycle_1.isRound = roundCheckBox.isChecked();
        // While recording, the next confirm leaves record mode.
        if (!MakeView.isRecording) {
            MakeView.isRecording = true;
            // Cursors are hidden and unchecked before the list is cleared, so they leave the
            // screen and do not stay checked.
            if (!MakeView.cursorViews.isEmpty()) {
                for (CursorView cursorView : MakeView.cursorViews) {
                    cursorView.setVisibility(View.GONE);
                    cursorView.setChecked(false);
                }
            }
            MakeView.cursorViews.clear();
            ScriptRecorder.clearEvents();
            // Both stamps are set to now, so the first recorded event's timing is measured from
            // the moment recording starts rather than from an earlier event.
            PluginEntry.lastMoveTime = System.currentTimeMillis();
            PluginEntry.lastEventTime = System.currentTimeMillis();
            Toast.makeText(makeView.getContext(), R.string.record_start_tip, Toast.LENGTH_LONG).show();
            makeView.setMode(ViewMode.Record);
        } else {
            MakeView.isRecording = false;
            makeView.setMode(ViewMode.Menu);
        }
        dialog.dismiss();
    }
}
