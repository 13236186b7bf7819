/*
 * Click handler that saves the current script under the typed name. If any cursors are placed,
 * their taps replace the recorded events and the script is flagged as built from cursors.
 * Otherwise the recorded events are saved as they are. An empty event list only shows a tip and
 * closes the dialog; a blank name keeps it open.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantevik.plugin.EventPlayer;
import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.inputassist.R;

class SaveScriptListener implements View.OnClickListener {
    final MakeView makeView;
    final EditText nameText;
    final AlertDialog dialog;

    SaveScriptListener(MakeView mv, EditText et, AlertDialog ad) {
        makeView = mv;
        nameText = et;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        // 1 when the events were recorded, 0 when they were built from the placed cursors
        int recorded = 1;
        // Placed cursors win over a recording. Events are cleared and rebuilt as taps at each
        // cursor's anchor, with its delay and repeat count. The cursors are hidden and unchecked,
        // but they stay in the list.
        if (!MakeView.cursorViews.isEmpty()) {
            recorded = 0;
            ScriptRecorder.clearEvents();
            for (CursorView cursor : MakeView.cursorViews) {
                cursor.setVisibility(View.GONE);
                cursor.setChecked(false);
                EventPlayer.queueTapEvents(cursor.getPosX(), cursor.getPosY(), cursor.getDelayMillis(), cursor.getRepeatCount());
            }
        }
        if (ScriptRecorder.events.isEmpty()) {
            // Nothing to save: the tip is shown and the dialog still closes.
            Toast.makeText(makeView.getContext(), R.string.save_tip, Toast.LENGTH_LONG).show();
        } else {
            // The trimmed name is stored on the MakeView even when it turns out blank.
            makeView.scriptName = nameText.getText().toString().trim();
            if (TextUtils.isEmpty(makeView.scriptName)) {
                Toast.makeText(makeView.getContext(), R.string.fileneme_error, Toast.LENGTH_LONG).show();
                // Returning here keeps the dialog open. The cursors are already hidden and the
                // events rebuilt at this point.
                return;
            }
            ScriptRecorder.saveScript(makeView.getContext(), makeView.scriptName, recorded);
        }
        dialog.dismiss();
    }
}
