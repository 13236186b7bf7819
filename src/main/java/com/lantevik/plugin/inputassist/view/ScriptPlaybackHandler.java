/*
 * Plays a script's JSON event array, one event per message 2, on the given looper. Play is started
 * by a run click, which fills ScriptView.scriptArray, resets playIndex and queues the first
 * message. Each message plays the current event and schedules the next after its "Delay" value. At
 * the end it counts down passesLeft and restarts from the first event. Clearing
 * PluginEntry.isScriptPlaying stops play at the next message, which resets the index and the
 * playing state.
 */
package com.lantevik.plugin.inputassist.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lantevik.plugin.EventPlayer;
import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.RecordedEvent;
import com.lantevik.plugin.inputassist.PluginEntry;

import org.json.JSONException;
import org.json.JSONObject;

class ScriptPlaybackHandler extends Handler {
    /**
     * Package-visible because the run click resets it to 0 before queueing a new play.
     */
    int playIndex = 0;
    final ScriptView scriptView;

    ScriptPlaybackHandler(ScriptView sv, Looper looper) {
        super(looper);
        scriptView = sv;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 2 is handled; any other message is ignored.
        if (msg.what == 2) {
            if (PluginEntry.isScriptPlaying) {
                LogUtils.log("i:" + playIndex + "c:" + scriptView.passesLeft);
                JSONObject event = null;
                try {
                    // An index that is out of range or not an object leaves event null and goes to
                    // the error stop below.
                    event = scriptView.scriptArray.getJSONObject(playIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The error stop resets the index, clears the flag, updates the UI, shows a toast
                // and drops queued messages.
                if (event == null) {
                    playIndex = 0;
                    PluginEntry.isScriptPlaying = false;
                    scriptView.setPlayingState(false);
                    Toast.makeText(scriptView.getContext(), "脚本错误", Toast.LENGTH_LONG).show();
                    scriptView.handler.removeMessages(2);
                    return;
                }
                LogUtils.log("ac" + event.toString());
                RecordedEvent evt = new RecordedEvent(event);
                if (evt.getEventType() == 0) {
                    // Motion events go through the scaled player.
                    EventPlayer.playScaledMotionEvent(evt.getAction(), evt.getX(), evt.getY());
                } else if (evt.getEventType() == 1) {
                    EventPlayer.playKeyEvent(evt.getAction(), evt.getKeyCode());
                }
                if (playIndex < scriptView.scriptArray.length() - 1) {
                    playIndex++;
                    long delay = 0;
                    try {
                        // A missing or non-numeric "Delay" leaves 0, so the next event plays at
                        // once.
                        delay = scriptView.scriptArray.getJSONObject(playIndex).getLong("Delay");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An event's "Delay" is the gap before that event plays, as with the first one
                    // queued by the run click.
                    scriptView.handler.sendEmptyMessageDelayed(2, delay);
                } else {
                    // passesLeft counts passes: 1 stops after this pass and above 1 counts
                    // down. -1 loops until stopped, and 2 gives two passes.
                    if (scriptView.passesLeft > 0) {
                        if (scriptView.passesLeft == 1) {
                            PluginEntry.isScriptPlaying = false;
                        } else if (scriptView.passesLeft > 1) {
                            scriptView.passesLeft--;
                        }
                    }
                    // The next pass starts at once, with no gap and no first-event delay.
                    playIndex = 0;
                    // On a last pass the flag is already false, so this message lands in the stop
                    // branch, which resets the UI.
                    scriptView.handler.sendEmptyMessageDelayed(2, 0);
                }
            } else {
                // The run and stop controls only clear the flag; this branch does the reset and
                // drops pending messages.
                playIndex = 0;
                scriptView.setPlayingState(false);
                scriptView.handler.removeMessages(2);
            }
        }
    }
}
