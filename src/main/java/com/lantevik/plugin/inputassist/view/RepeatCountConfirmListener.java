/*
 * Click handler for the repeat dialog. It sets how many passes MakeView's playback runs. When the
 * radio button is checked, the typed count is used; otherwise passesLeft is -1, which loops.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

class RepeatCountConfirmListener implements View.OnClickListener {
    final MakeView makeView;
    final RadioButton radioButton;
    final EditText countText;
    final AlertDialog dialog;

    RepeatCountConfirmListener(MakeView mv, RadioButton rb, EditText et, AlertDialog ad) {
        makeView = mv;
        radioButton = rb;
        countText = et;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        if (radioButton.isChecked()) {
            String value = countText.getText().toString();
            try {
                // An empty field means 1. A typed 0 or a negative number is stored as it is, and
                // since playback only counts down values above 0, it loops like -1.
                makeView.repeatTimes = Integer.valueOf(TextUtils.isEmpty(value) ? "1" : value);
            } catch (NumberFormatException e) {
                // No number, or one too long, keeps the dialog open and the repeat as it was.
                return;
            }
            // repeatTimes keeps the chosen count, while passesLeft is the copy that playback
            // decrements.
            makeView.passesLeft = makeView.repeatTimes;
        } else {
            makeView.passesLeft = -1;
        }
        dialog.dismiss();
    }
}
