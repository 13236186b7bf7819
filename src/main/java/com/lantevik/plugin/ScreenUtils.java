/*
 * Measures the screen and the current window for DeviceInfo's report. It also offers a one-second
 * cooldown check that keeps a single shared timestamp across all callers.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    private static long lastCheckTime = 0;

    static double getScreenInches (Context context){

        WindowManager wm2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm2.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Physical size is the diagonal of width/xdpi and height/ydpi. For example, 1080 px and
        // 2160 px at 400 dpi give sqrt(2.7² + 5.4²) ≈ 6.04 inches. The divisions are floating
        // point because xdpi and ydpi are floats.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        //屏幕尺寸
        double screenInches = Math.sqrt(x+y);
        return screenInches;

    }

    /**
     * Measures both rectangles on every call, then picks one side by type. Types 1 and 11 give the
     * visible window frame's width and height, 2 and 12 give the content view's drawing rect width
     * and height, and any other type returns 0.
     */
    public static int getAreaSize(Activity activity, int type) {
        int size = 0;
        Rect outRect1 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        LogUtils.log("应用区高" + outRect1.height());

        Rect outRect2 = new Rect();
        Window window = activity.getWindow();
        // The content view is read without a null check, so the activity must already have one.
        View drawingView = window.findViewById(Window.ID_ANDROID_CONTENT);
        //获取View的绘制区域
        drawingView.getDrawingRect(outRect2);
        LogUtils.log("View绘制区域高度：" + outRect2.height());

        switch (type) {
            case 1:
                //App=============
                size = outRect1.width();

                break;
            case 11:
                //App=============
                size = outRect1.height();
                break;
            case 2:
                //View=============
                size = outRect2.width();
                break;
            case 12:
                //View=============
                size = outRect2.height();

                break;
            default:

                break;
        }

        return size;

    }

    /**
     * Returns true when fewer than 1000 ms have passed since the last false result, and it does
     * not move the timestamp in that case. For example, calls at t, t+400 and t+1100 ms return
     * false, true, false. It is synchronized so that two threads cannot both get false in the same
     * window.
     */
    public synchronized static boolean isWithinCooldown() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime < 1000) { // 1秒内
            return true;
        } else {
            lastCheckTime = currentTime;
        }

        return false;
    }

    public static int getScreenWidth(Context context) {
        Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(dmDisplayMetrics);
        return dmDisplayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(dmDisplayMetrics);
        return dmDisplayMetrics.heightPixels;
    }

}
