/*
 * Turns the touches the game handles into recorded steps, but only while MakeView's recording flag
 * is on. Only down, up and move are kept. Moves are thinned to SET_FPS per second using
 * PluginEntry's shared clocks. Each step stores the milliseconds since the step before it, so the
 * script can later wait that long between steps.
 */
package com.lantevik.plugin.hook;

import android.view.MotionEvent;

import com.lantevik.plugin.RecordedEvent;
import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.view.MakeView;

/**
 * Records the game's touches: the host's hook hands over each MotionEvent before it is recycled.
 */
public class Hook_MotionEvent_recycle_1 {

    // Moves kept per second while recording
    public static int SET_FPS = 60;
    // Record whole-pixel positions
    public static boolean isRound = false;

    /**
     * While recording, appends down, up and move as RecordedEvent(0, action, ms since the last
     * recorded event, x, y, 0). A move within 1000 / SET_FPS ms of the last kept move is dropped.
     */
    public static void beforeRecycle(MotionEvent event) {
        if (!MakeView.isRecording) {
            return;
        }
        int action = event.getAction();
        long now = System.currentTimeMillis();
        if (action == MotionEvent.ACTION_MOVE) {
            // Integer division sets the gap: at 60 the gap is 1000 / 60 = 16 ms, and at 30 it is
            // 33 ms. A move 20 ms after the last kept move is kept at 60 but dropped at 30.
            if (now - PluginEntry.lastMoveTime < 1000 / SET_FPS) {
                return;
            }
            PluginEntry.lastMoveTime = now;
        } else if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            // Every other action, such as cancel, returns here before either clock moves.
            return;
        }
        float x = event.getRawX();
        float y = event.getRawY();
        if (isRound) {
            // Math.round gives an int that is stored back as a float, so 10.4 becomes 10 and 40.7
            // becomes 41.
            x = Math.round(x);
            y = Math.round(y);
        }
        ScriptRecorder.events.add(new RecordedEvent(0, action, now - PluginEntry.lastEventTime, x, y, 0));
        PluginEntry.lastEventTime = now;
    }
}
