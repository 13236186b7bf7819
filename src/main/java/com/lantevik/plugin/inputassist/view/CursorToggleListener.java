/*
 * Check handler that shows or hides the cursor's data panel as the cursor is checked or unchecked.
 * The panel is built lazily on the first toggle and then reused for later ones.
 */
package com.lantevik.plugin.inputassist.view;

import android.view.View;
import android.widget.CompoundButton;

class CursorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CursorView view;

    CursorToggleListener(CursorView cv) {
        view = cv;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (view.dataView == null) {
            view.dataView = new CursorView.CursorDataView(view, view.getContext());
        }
        if (checked) {
            view.dataView.setVisibilityAt(View.VISIBLE);
        } else {
            view.dataView.setVisibilityAt(View.GONE);
        }
    }
}
