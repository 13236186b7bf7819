/*
 * Sets up the plug-in when the host hands it the game's activity, and holds the static state that
 * its windows, hook and players share. start stores the contexts and the screen size, picks the
 * script folder on external storage, and then adds two floating windows. Every later window,
 * including each tap cursor and its panel, also goes through addWindow on the same activity's
 * window manager. start must therefore run before any of those views is built.
 */
package com.lantevik.plugin.inputassist;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lantevik.plugin.InstrumentationInjector;
import com.lantevik.plugin.ScreenUtils;
import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.inputassist.view.MakeView;
import com.lantevik.plugin.inputassist.view.ScriptView;

import java.io.File;

import org.json.JSONObject;

/**
 * What the host calls when it loads the plug-in into the game, and the state the plug-in's parts share.
 */
public class PluginEntry {

    public static Context pluginContext;
    public static Context targetAppContext;
    public static Activity currentActivity;
    public static InstrumentationInjector injector;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isScriptPlaying = false;
    // The recorder's clocks: the last kept move, and the last recorded event.
    public static long lastMoveTime;
    public static long lastEventTime;
    // The "device" block of the host's assistant_params, saved into each script; ScriptView fills it.
    public static JSONObject config;

    /**
     * The host's entry: context carries the plug-in's resources, activity is the game's. Shows the
     * script list and the maker as floating windows over the game.
     */
    public static void start(Context context, Activity activity) {
        pluginContext = context;
        currentActivity = activity;
        // The application context outlives the activity, so it stays usable if the activity is
        // replaced.
        targetAppContext = activity.getApplicationContext();
        injector = new InstrumentationInjector();
        // CursorView copies screenWidth and screenHeight into its drag limits when it is built.
        // Both must be set before any cursor exists.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        // Both saving and reading scripts use this one folder under external storage.
        ScriptRecorder.scriptPath = new File(Environment.getExternalStorageDirectory(), "DCIM/inputAssistScript").getPath();
        // The list sits at the top-left and the maker at the top-right, both with zero offsets.
        addWindow(new ScriptView(context), Gravity.TOP | Gravity.LEFT, 0, 0);
        addWindow(new MakeView(context), Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

    /**
     * A floating window over the game that leaves touches outside it to the game.
     */
    public static WindowManager.LayoutParams addWindow(View view, int gravity, int x, int y) {
        // WRAP_CONTENT sizes each window to its view. FLAG_NOT_FOCUSABLE leaves key input with the
        // game, and FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind
        // it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // With TOP|LEFT, x and y are offsets from the screen's top-left corner. With TOP|RIGHT, x
        // is measured in from the right edge.
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        currentActivity.getWindowManager().addView(view, params);
        // Callers keep these params so they can move their window later through updateViewLayout.
        return params;
    }
}
