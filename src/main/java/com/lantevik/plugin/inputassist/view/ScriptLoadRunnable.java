package com.lantevik.plugin.inputassist.view;

import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.ScriptRecorder;

/**
 * Loads each item's script off the UI thread. It then clears the loading flag so another load may
 * start.
 */
class ScriptLoadRunnable implements Runnable {
    final ScriptListAdapter adapter;

    ScriptLoadRunnable(ScriptListAdapter sla) {
        adapter = sla;
    }

    @Override
    public void run() {
        for (ScriptItem item : adapter.items) {
            LogUtils.log("read1");
            ScriptRecorder.loadScript(item);
            LogUtils.log("read2");
        }
        adapter.loading = false;
    }
}
