/*
 * Click handler that only dismisses its dialog, leaving the MakeView it was constructed with
 * untouched by this click.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.view.View;

class MakeDialogCloseListener implements View.OnClickListener {
    final MakeView makeView;
    final AlertDialog dialog;

    MakeDialogCloseListener(MakeView mv, AlertDialog ad) {
        makeView = mv;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
