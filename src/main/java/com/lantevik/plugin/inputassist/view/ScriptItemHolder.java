/*
 * Caches one list row's subviews, so a recycled row is bound without looking them up again.
 */
package com.lantevik.plugin.inputassist.view;

import android.widget.CheckBox;
import android.widget.TextView;

class ScriptItemHolder {
    CheckBox runRepeatBox;
    TextView exchangeButton;
    TextView runButton;
    final ScriptView view;
    TextView moreButton;
    TextView nameView;

    ScriptItemHolder(ScriptView sv) {
        view = sv;
    }
}
