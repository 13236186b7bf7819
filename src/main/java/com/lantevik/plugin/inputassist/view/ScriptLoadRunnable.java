package com.lantevik.plugin.inputassist.view;

import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.ScriptRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads each item's script off the UI thread, from a copy of the list, again while a reload has
 * changed it. It then clears the loading flag so another load may start.
 */
class ScriptLoadRunnable implements Runnable {
    final ScriptListAdapter adapter;

    ScriptLoadRunnable(ScriptListAdapter sla) {
        adapter = sla;
    }

    @Override
    public void run() {
        List<ScriptItem> items;
        do {
            items = new ArrayList<>(adapter.items);
            for (ScriptItem item : items) {
                LogUtils.log("read1");
                ScriptRecorder.loadScript(item);
                LogUtils.log("read2");
            }
        } while (!adapter.items.equals(items));
        adapter.loading = false;
    }
}
