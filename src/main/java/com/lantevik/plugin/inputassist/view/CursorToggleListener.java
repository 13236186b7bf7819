package com.lantevik.plugin.inputassist.view;

import android.widget.CompoundButton;

/**
 * Shows or hides a cursor's data panel as its check box toggles. The panel is built on the first
 * toggle.
 */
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
            // 0 is View.VISIBLE and 8 is View.GONE.
            view.dataView.setVisibilityAt(0);
        } else {
            view.dataView.setVisibilityAt(8);
        }
    }
}
