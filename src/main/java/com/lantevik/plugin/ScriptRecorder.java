/*
 * Keeps the shared in-memory list of recorded events, which EventPlayer.queueTapEvents fills. It
 * saves that list, with device and caller info, as one JSON document through FileUtils, and loads
 * such a document back into a ScriptItem. The list, scriptPath and the PluginEntry fields it reads
 * are all static, so scriptPath must be set before saving.
 */
package com.lantevik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantevik.plugin.hook.Hook_MotionEvent_recycle_1;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;
import com.lantevik.plugin.inputassist.view.ScriptItem;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptRecorder {

    public static String scriptPath = "";

    private static String scriptDir = "sdcard/DCIM/inputAssistScript/";

    //保存脚本遍历
    public static LinkedList<RecordedEvent> events = new LinkedList<>();

    /**
     * Removes every element by passing the list to itself, which leaves the list empty.
     */
    public static void clearEvents() {
        events.removeAll(events);
    }

    /**
     * Writes the events to "<fileName>.txt" under scriptPath. It stops with a toast when
     * scriptPath is empty or the file exists. The file holds "data" (one block with repeat 1,
     * delay 0, the fps setting, isRecord and the events), "device" (PluginEntry.config)
     * and "caller" (device info).
     */
    public static void saveScript(Context context, String fileName, int isRecord) {
        if (TextUtils.isEmpty(scriptPath)) {
            Toast.makeText(context, R.string.path_error, Toast.LENGTH_LONG).show();
        } else {
            File file = new File(scriptPath, fileName + ".txt");

            LogUtils.log("path" + file.getAbsolutePath());
            if (file.exists()) {
                Toast.makeText(context, R.string.exists, Toast.LENGTH_LONG).show();
            } else {
                JSONObject out = new JSONObject();
                JSONArray jsonArray = new JSONArray();


                for (int i = 0; i < events.size(); i++) {
                    RecordedEvent event = events.get(i);
                    JSONObject e = new JSONObject();
                    try {
                        e.put("EventType", event.getEventType());
                        e.put("Action", event.getAction());
                        e.put("Delay", event.getDelay());
                        e.put("Position_X", event.getX());
                        e.put("Position_Y", event.getY());
                        e.put("KeyCode", event.getKeyCode());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    jsonArray.put(e);
                }
                JSONArray repeats;

                try {
                    // isNull(0) is true for an empty array. With no events, repeats stays null and
                    // putOpt then leaves "data" out of the document.
                    if (!jsonArray.isNull(0)) {
                        JSONObject repeat = new JSONObject();
                        repeat.put("repeat", 1);
                        //FPS调节
                        repeat.put("set_fps", Hook_MotionEvent_recycle_1.SET_FPS);
                        repeat.put("isRecord", isRecord);
                        repeat.put("delay", 0);
                        repeat.put("script", jsonArray);
                        repeats = new JSONArray();
                        repeats.put(repeat);
                    } else {
                        repeats = null;
                    }
                    out.putOpt("data", repeats);
                    out.putOpt("device", PluginEntry.config);
                    // A null result from DeviceInfo likewise leaves "caller" out, because putOpt
                    // ignores null values.
                    out.putOpt("caller", DeviceInfo.buildDeviceInfo(isRecord));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The file was confirmed absent above, so this append creates it fresh. The whole
                // JSON sits on one line because toString adds no line breaks.
                FileUtils.appendLine(scriptPath, fileName + ".txt", out.toString());
                Toast.makeText(context, fileName, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads a document written by saveScript, treating info's file name as a full path, and fills
     * the item's device, caller and actions. Absent keys set those to null. An unreadable file
     * yields "", which the JSON parser rejects, so the item is left unchanged and the error
     * message is only logged.
     */
    public static void loadScript(ScriptItem info) {
        try {
            String data = FileUtils.readFile(info.getFileName());
            JSONObject json = new JSONObject(data);

            info.setDevice(json.optJSONObject("device"));
            info.setCaller(json.optJSONObject("caller"));
            info.setActions(json.optJSONArray("data"));
            LogUtils.log("info" + (info.getActions() == null));
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());

        }
    }

}
