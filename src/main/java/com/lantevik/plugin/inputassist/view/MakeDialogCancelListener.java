/*
 * Click handler that closes the dialog it was built with and does nothing else to the MakeView it
 * holds.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.view.View;

class MakeDialogCancelListener implements View.OnClickListener {
    final MakeView makeView;
    final AlertDialog dialog;

    MakeDialogCancelListener(MakeView mv, AlertDialog ad) {
        makeView = mv;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
