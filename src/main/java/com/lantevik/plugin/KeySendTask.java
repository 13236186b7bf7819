/*
 * A Runnable that reads the activity's Instrumentation through the injector's reflected field and
 * invokes the down-up key send for one key code. InstrumentationInjector.sendKeyAsync runs it on a
 * new thread.
 */
package com.lantevik.plugin;

import android.app.Activity;

class KeySendTask implements Runnable {
    final Activity activity;
    final int keyCode;
    final InstrumentationInjector injector;

    KeySendTask(InstrumentationInjector injector, Activity activity, int keyCode) {
        this.injector = injector;
        this.activity = activity;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        // Does nothing when the field lookup failed. Errors from the reflective calls are printed
        // and then dropped.
        if (injector.instrumentationField != null) {
            try {
                Object instrument = injector.instrumentationField.get(activity);
                if (instrument != null)
                    injector.sendKeyMethod.invoke(instrument, keyCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
