package com.lantevik.plugin.inputassist.view;

import android.view.View;
import android.widget.Toast;

import com.lantevik.plugin.ScreenUtils;

/**
 * Click handler for a row's exchange button. It shows a fixed toast, but only when
 * ScreenUtils.isWithinCooldown returns false, so taps inside its window show nothing.
 */
class ScriptExchangeClickListener implements View.OnClickListener {
    final ScriptListAdapter adapter;

    ScriptExchangeClickListener(ScriptListAdapter sla) {
        adapter = sla;
    }

    @Override
    public void onClick(View view) {
        if (!ScreenUtils.isWithinCooldown()) {
            Toast.makeText(adapter.scriptView.getContext(), "请到游戏详情兑换", Toast.LENGTH_LONG).show();
        }
    }
}
