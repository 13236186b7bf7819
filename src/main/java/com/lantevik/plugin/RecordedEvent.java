/*
 * Holds one recorded input step: event type, action, delay, position and key code. It is built
 * either directly or from a saved JSON object that uses the same keys ScriptRecorder.saveScript
 * writes.
 */
package com.lantevik.plugin;

import org.json.JSONObject;

public class RecordedEvent {

    private long delay;

    private float x;
    private float y;
    private int action;
    private int keyCode;
    private int eventType;

    public long getDelay() {
        return delay;
    }

    public int getAction() {
        return action;
    }

    public int getEventType() {
        return eventType;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public RecordedEvent() {
    }

    public RecordedEvent(int event_type, int action, long delay, float x, float y, int keyCode) {
        this.eventType = event_type;
        this.action = action;
        this.x = x;
        this.y = y;
        this.delay = delay;
        this.keyCode = keyCode;
    }

    /**
     * Missing keys fall back to the opt defaults: 0 for EventType, Action and Delay, NaN for both
     * positions, and -1 for KeyCode.
     */
    public RecordedEvent(JSONObject jsonObject) {
        this.eventType = jsonObject.optInt("EventType");
        this.action = jsonObject.optInt("Action");
        this.x = (float) jsonObject.optDouble("Position_X");
        this.y = (float) jsonObject.optDouble("Position_Y");
        this.delay = jsonObject.optLong("Delay");
        this.keyCode = jsonObject.optInt("KeyCode", -1);
    }

}
