/*
 * Click handler that only dismisses the dialog it was built with, leaving the cursor and its
 * settings as they are.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.view.View;

class CursorDialogDismissListener implements View.OnClickListener {
    final CursorView.CursorDataView cursorView;
    final AlertDialog dialog;

    CursorDialogDismissListener(CursorView.CursorDataView cdv, AlertDialog ad) {
        cursorView = cdv;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
