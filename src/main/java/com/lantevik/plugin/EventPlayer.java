/*
 * Turns recorded steps into real input by building MotionEvents for down, up and move and handing
 * them, or key codes, to the shared injector in PluginEntry. It can also queue tap pairs into
 * ScriptRecorder's event list. The scaled variant maps coordinates from the screen a script was
 * recorded on to the current screen.
 */
package com.lantevik.plugin;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.view.ScriptView;

public class EventPlayer {

    /**
     * 加入 repeat_count + 1 次点击（按下后抬起），只有第一次按下使用 first_delay_time
     */
    public static void queueTapEvents(float point_x, float point_y, long first_delay_time, int repeat_count) {

        // Runs repeat_count + 1 times. For example, repeat_count 2 queues six events:
        // down(first_delay_time), up(200), down(33), up(200), down(33), up(200). A negative count
        // queues nothing.
        for (int i = 0; i <= repeat_count; i++) {

            // Every queued tap uses event type 0 and key code 0. Only the delay of the first press
            // depends on the caller.
            RecordedEvent event_start = new RecordedEvent(0, MotionEvent.ACTION_DOWN, 33, point_x, point_y, 0);
            if (i == 0) {
                event_start = new RecordedEvent(0, MotionEvent.ACTION_DOWN, first_delay_time, point_x, point_y, 0);
            }
            RecordedEvent event_end = new RecordedEvent(0, MotionEvent.ACTION_UP, 200, point_x, point_y, 0);
            ScriptRecorder.events.add(event_start);
            ScriptRecorder.events.add(event_end);

        }

    }

    /**
     * Builds a single-pointer event stamped with the current uptime for down, up or move. Any
     * other action code builds nothing and sends nothing. The injector delivers the event on a new
     * thread, so this method returns before the event is dispatched.
     */
    public static void playMotionEvent(int action, float x, float y) {

        MotionEvent event = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
                break;
            case MotionEvent.ACTION_UP:
                event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
                break;
        }

        if (null != event) {
            LogUtils.log("doMotionEventPlay:" + action + " point_x = " + x + " point_y = " + y);
            PluginEntry.injector.sendPointerAsync(PluginEntry.currentActivity, event);
        }
    }

    /**
     * The action is only logged. The injector always sends a full press, down then up, for
     * keyCode, whatever action says.
     */
    public static void playKeyEvent(int action, int keyCode) {
        LogUtils.log("doKeyEventPlay: action = " + action + " keyCode = " + keyCode);
        PluginEntry.injector.sendKeyAsync(PluginEntry.currentActivity, keyCode);

    }

    /**
     * Works like playMotionEvent, but first rescales x and y. The scale runs from the recording
     * screen size stored in the playing item's caller block to PluginEntry's current screen size.
     */
    public static void playScaledMotionEvent(int action, float x, float y) {
        MotionEvent other_event = null;
        //脚本中记录的屏幕宽高，用于按当前屏幕缩放坐标
        int o_with = ScriptView.playingItem.getCaller().optInt("machineScreenWidth");
        int o_height = ScriptView.playingItem.getCaller().optInt("machineScreenHeight");
        LogUtils.log("ow=" + o_with + "oh = " + o_height + " w = " + PluginEntry.screenWidth + "h=" + PluginEntry.screenHeight);
        // A missing or zero recorded width leaves x unscaled. For example, x 540 recorded on width
        // 1080 becomes 540 / 1080 * 1440 = 720 on a 1440-wide screen. The division is in floating
        // point because x is a float.
        if (o_with > 0)
            x = x / o_with * PluginEntry.screenWidth;
        if (o_height > 0)
            y = y / o_height * PluginEntry.screenHeight;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                other_event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
                break;
            case MotionEvent.ACTION_UP:
                other_event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                other_event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
                break;
        }

        if (null != other_event) {
            LogUtils.log("doMotionEventPlay:" + action + " point_x = " + x + " point_y = " + y);
            PluginEntry.injector.sendPointerAsync(PluginEntry.currentActivity, other_event);
        }
    }
}
