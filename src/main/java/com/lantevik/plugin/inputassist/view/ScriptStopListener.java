/*
 * Click handler for the stop control. It clears the shared playing flag and updates the view.
 * Playback then halts at the handler's next message, which resets its index and drops queued
 * messages.
 */
package com.lantevik.plugin.inputassist.view;

import android.view.View;

import com.lantevik.plugin.inputassist.PluginEntry;

class ScriptStopListener implements View.OnClickListener {
    final ScriptView scriptView;

    ScriptStopListener(ScriptView sv) {
        scriptView = sv;
    }

    @Override
    public void onClick(View view) {
        if (PluginEntry.isScriptPlaying) {
            PluginEntry.isScriptPlaying = false;
            scriptView.setPlayingState(false);
        }
    }
}
