/*
 * Click handler that applies the repeat count and delay typed into a cursor's edit dialog. It
 * parses both fields into the owning CursorView, clamps them, mirrors them into the panel's labels
 * and closes the dialog. A bad number leaves the dialog open.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class EditCursorConfirmListener implements View.OnClickListener {
    final CursorView.CursorDataView cursorView;
    final EditText countText;
    final EditText delayText;
    final AlertDialog dialog;

    EditCursorConfirmListener(CursorView.CursorDataView cdv, EditText repeatCountEt, EditText delayTimeEt, AlertDialog ad) {
        cursorView = cdv;
        countText = repeatCountEt;
        delayText = delayTimeEt;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        // The count is saved because it is written before the delay is parsed; a bad delay would
        // otherwise leave a new count with an old delay.
        int oldCount = cursorView.owner.repeatCount;
        try {
            String countValue = countText.getText().toString();
            // An empty count field means one repeat.
            cursorView.owner.repeatCount = Integer.valueOf(TextUtils.isEmpty(countValue) ? "1" : countValue);
            // Zero or negative counts become 1, so "-3" or "0" is stored as 1.
            cursorView.owner.repeatCount = cursorView.owner.repeatCount <= 0 ? 1 : cursorView.owner.repeatCount;
            String delayValue = delayText.getText().toString();
            // An empty delay field means 0. On a parse failure the exception comes before the
            // assignment, so the old delay stays.
            cursorView.owner.delaySeconds = Long.valueOf(TextUtils.isEmpty(delayValue) ? "0" : delayValue);
        } catch (NumberFormatException e) {
            // No number, or one too long, keeps the dialog open and the cursor as it was.
            cursorView.owner.repeatCount = oldCount;
            return;
        }
        // A negative delay such as -5 becomes 0.
        cursorView.owner.delaySeconds = cursorView.owner.delaySeconds <= 0L ? 0L : cursorView.owner.delaySeconds;
        cursorView.timeView.setText(String.valueOf(cursorView.owner.repeatCount));
        cursorView.delayView.setText(String.valueOf(cursorView.owner.delaySeconds));
        dialog.dismiss();
    }
}
