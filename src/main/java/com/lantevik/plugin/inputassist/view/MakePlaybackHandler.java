/*
 * Replays the events captured by ScriptRecorder, one per message 0, on the looper it is given.
 * Each message plays the current event, then schedules the next one after that event's stored
 * delay. At the end of the list it counts down MakeView.passesLeft and starts the next pass. The
 * shared PluginEntry.isScriptPlaying flag is checked on every message, so clearing it elsewhere
 * stops play at the next message, which resets to the menu.
 */
package com.lantevik.plugin.inputassist.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantevik.plugin.EventPlayer;
import com.lantevik.plugin.LogUtils;
import com.lantevik.plugin.RecordedEvent;
import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.inputassist.PluginEntry;

class MakePlaybackHandler extends Handler {
    /**
     * Position in ScriptRecorder.events; only this handler moves it, and it is set back to 0
     * between passes and on stop.
     */
    private int playIndex = 0;
    final MakeView makeView;

    MakePlaybackHandler(MakeView mv, Looper looper) {
        super(looper);
        makeView = mv;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PluginEntry.isScriptPlaying) {
            if (msg.what == 0) {
                LogUtils.log("i:" + playIndex + "c:" + makeView.passesLeft + "delay");
                // Event type 0 is replayed as a motion event and type 1 as a key event; other
                // types are skipped but still advance the index.
                RecordedEvent event = ScriptRecorder.events.get(playIndex);
                if (event.getEventType() == 0) {
                    EventPlayer.playMotionEvent(event.getAction(), event.getX(), event.getY());
                } else if (event.getEventType() == 1) {
                    EventPlayer.playKeyEvent(event.getAction(), event.getKeyCode());
                }
                if (playIndex < ScriptRecorder.events.size() - 1) {
                    playIndex++;
                    // Each event's own delay is the gap before it plays. With delays 0, 50 and
                    // 200, the second plays 50 ms after the first and the third 200 ms after the
                    // second.
                    makeView.handler.sendEmptyMessageDelayed(0, ScriptRecorder.events.get(playIndex).getDelay());
                } else {
                    // A passesLeft of 1 stops after this pass, and above 1 it counts down. At 0
                    // or -1 it loops until playing is turned off, and 3 gives three passes.
                    if (makeView.passesLeft > 0) {
                        if (makeView.passesLeft == 1) {
                            // The flag is cleared but a message is still queued below, and that
                            // message takes the stop path that returns to the menu.
                            PluginEntry.isScriptPlaying = false;
                        } else if (makeView.passesLeft > 1) {
                            makeView.passesLeft--;
                        }
                    }
                    playIndex = 0;
                    // Passes are separated by a fixed 100 ms rather than the first event's delay.
                    makeView.handler.sendEmptyMessageDelayed(0, 100L);
                }
            }
        } else {
            // Reached on the first message after playing is switched off. It also drops any other
            // pending message 0, so a stop cannot be followed by a stray event.
            playIndex = 0;
            makeView.setMode(ViewMode.Menu);
            makeView.handler.removeMessages(0);
        }
    }
}
