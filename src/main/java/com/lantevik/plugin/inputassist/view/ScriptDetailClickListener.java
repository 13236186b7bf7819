/*
 * Click handler for a list row's detail button. It asks the host app to open that script's detail
 * screen through a content provider call, passing the script id as a string extra. Any failure is
 * printed and ignored, and the log line is written either way.
 */
package com.lantevik.plugin.inputassist.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.inputassist.PluginEntry;

class ScriptDetailClickListener implements View.OnClickListener {
    final ScriptListAdapter adapter;
    final ScriptItem item;

    ScriptDetailClickListener(ScriptListAdapter sla, ScriptItem si) {
        adapter = sla;
        item = si;
    }

    @Override
    public void onClick(View view) {
        try {
            Bundle extras = new Bundle();
            // The id is sent as a string, so 42 goes out as "42".
            extras.putString("extra_id", String.valueOf(item.getScriptId()));
            Uri uri = Uri.parse("content://com.iplay.assistant.plugin.PluginProvider");
            PluginEntry.targetAppContext.getContentResolver().call(uri, "method_start_detail_activity", "method_start_detail_activity", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("more");
    }
}
