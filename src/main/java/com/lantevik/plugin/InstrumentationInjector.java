/*
 * Reaches an activity's Instrumentation through reflection and uses it to send synthetic touch and
 * key events. Each send runs on its own new thread through PointerSendTask or KeySendTask, so the
 * caller does not wait for the synchronous send. The reflected field and methods are looked up
 * once in the constructor and then shared with the tasks.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InstrumentationInjector {

    Field instrumentationField;
    Method sendPointerMethod;
    Method sendKeyMethod;

    /**
     * If any lookup fails, the exception is printed and the fields after it stay null. The tasks
     * check only instrumentationField before invoking.
     */
    public InstrumentationInjector() {

        try {
            Class activityClass = Class.forName("android.app.Activity");
            instrumentationField = activityClass.getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);

            Class instrumentationClass = Class.forName("android.app.Instrumentation");
            sendPointerMethod = instrumentationClass.getMethod("sendPointerSync", MotionEvent.class);
            sendPointerMethod.setAccessible(true);
            sendKeyMethod = instrumentationClass.getMethod("sendKeyDownUpSync", int.class);
            sendKeyMethod.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a fresh thread, so several calls made in a row may reach the activity in
     * any order.
     */
    public void sendKeyAsync(Activity activity, int code) {
        new Thread(new KeySendTask(this, activity, code)).start();
    }

    public void sendPointerAsync(Activity activity, MotionEvent event) {
        new Thread(new PointerSendTask(this, activity, event)).start();
    }
}
