/*
 * Click handler that deletes a cursor: it removes the owning CursorView from the shared cursor
 * list, hides its panel and the cursor, closes the dialog and renumbers the cursors that remain.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.view.View;

class DeleteCursorListener implements View.OnClickListener {
    final CursorView.CursorDataView cursorView;
    final AlertDialog dialog;

    DeleteCursorListener(CursorView.CursorDataView cdv, AlertDialog ad) {
        cursorView = cdv;
        dialog = ad;
    }

    @Override
    public void onClick(View view) {
        // On an empty list nothing happens and the dialog stays open.
        if (!MakeView.cursorViews.isEmpty()) {
            MakeView.cursorViews.remove(cursorView.owner);
            cursorView.owner.dataView.setVisibility(View.GONE);
            cursorView.owner.setVisibility(View.GONE);
            dialog.dismiss();
            MakeView.renumberCursors();
        }
    }
}
