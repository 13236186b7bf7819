/*
 * Gathers screen, window and target-app package facts into one JSON object. ScriptRecorder stores
 * this object as a script's "caller" block, and EventPlayer later reads the recording screen size
 * from that block to scale taps.
 */
package com.lantevik.plugin;

import android.net.Uri;

import com.lantevik.plugin.hook.Hook_MotionEvent_recycle_1;
import com.lantevik.plugin.inputassist.PluginEntry;

import org.json.JSONObject;

public class DeviceInfo {

    private static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");

    /**
     * Any exception, such as a failed package lookup or a null current activity, makes the whole
     * result null rather than partial. The isRecord value is stored exactly as given.
     */
    public static JSONObject buildDeviceInfo(int isRecord) {
        JSONObject deviceInfo;
        try {
            deviceInfo = new JSONObject();
            deviceInfo.put("id", "gg_syb");
            deviceInfo.put("machineScreenWidth", ScreenUtils.getScreenWidth(PluginEntry.targetAppContext));
            deviceInfo.put("machineScreenHeight", ScreenUtils.getScreenHeight(PluginEntry.targetAppContext));
            // Key names stand as written: "appWidth" and "appHeight" take the visible frame's
            // width and height. "viewHeight" receives the content view's width (code 2), and
            // "veiwHeight" receives its height (code 12).
            deviceInfo.put("appWidth", ScreenUtils.getAreaSize(PluginEntry.currentActivity, 1));
            deviceInfo.put("appHeight", ScreenUtils.getAreaSize(PluginEntry.currentActivity, 11));
            deviceInfo.put("viewHeight", ScreenUtils.getAreaSize(PluginEntry.currentActivity, 2));
            deviceInfo.put("veiwHeight", ScreenUtils.getAreaSize(PluginEntry.currentActivity, 12));
            deviceInfo.put("screenInches", ScreenUtils.getScreenInches(PluginEntry.targetAppContext));
            deviceInfo.put("gamePkg", PluginEntry.targetAppContext.getPackageName());
            deviceInfo.put("gameVC", PluginEntry.targetAppContext.getPackageManager().getPackageInfo(PluginEntry.targetAppContext.getPackageName(), 0).versionCode);
            deviceInfo.put("gameVN", PluginEntry.targetAppContext.getPackageManager().getPackageInfo(PluginEntry.targetAppContext.getPackageName(), 0).versionName);
            //FPS调节
            deviceInfo.put("set_fps", Hook_MotionEvent_recycle_1.SET_FPS);
            deviceInfo.put("isRecord", isRecord);

        } catch (Exception e) {
            deviceInfo = null;
        }
        return deviceInfo;
    }

}
