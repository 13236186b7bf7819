package com.lantevik.plugin.inputassist.view;

import android.view.View;
import android.widget.Toast;

import com.lantevik.plugin.ScreenUtils;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

import org.json.JSONException;

/**
 * Starts playing the item's script unless the click cooldown is active.
 */
class ScriptRunClickListener implements View.OnClickListener {
    final ScriptListAdapter adapter;
    final ScriptItem item;
    final ScriptItemHolder holder;

    ScriptRunClickListener(ScriptListAdapter sla, ScriptItem si, ScriptItemHolder sih) {
        adapter = sla;
        item = si;
        holder = sih;
    }

    @Override
    public void onClick(View view) {
        if (!ScreenUtils.isWithinCooldown()) {
            // A missing actions array, or a first element that is no object with a "script" array,
            // means there is nothing to play.
            if (item.getActions() == null || item.getActions().optJSONObject(0) == null
                    || item.getActions().optJSONObject(0).optJSONArray("script") == null) {
                PluginEntry.isScriptPlaying = false;
                Toast.makeText(adapter.scriptView.getContext(), R.string.no_script, Toast.LENGTH_LONG).show();
                return;
            }
            ScriptView.playingItem = item;
            // -1 repeats until stopped, 1 plays once
            adapter.scriptView.passesLeft = holder.runRepeatBox.isChecked() ? -1 : 1;
            PluginEntry.isScriptPlaying = true;
            adapter.scriptView.setPlayingState(true);
            try {
                // The events come from the "script" array of the first action.
                adapter.scriptView.scriptArray = item.getActions().getJSONObject(0).optJSONArray("script");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long delay = 0;
            try {
                // The first event's own Delay postpones the start. If it can't be read, play
                // starts at once.
                delay = adapter.scriptView.scriptArray.getJSONObject(0).getLong("Delay");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            Toast.makeText(adapter.scriptView.getContext(), R.string.run_start, Toast.LENGTH_LONG).show();
            // Message 2 is the one ScriptPlaybackHandler acts on. A stopped play's queued message
            // is dropped, and play starts from the first event.
            adapter.scriptView.handler.removeMessages(2);
            adapter.scriptView.handler.playIndex = 0;
            adapter.scriptView.handler.sendEmptyMessageDelayed(2, delay);
        }
    }
}
