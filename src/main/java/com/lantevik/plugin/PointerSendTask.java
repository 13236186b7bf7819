/*
 * A Runnable that reads the activity's Instrumentation through the injector's reflected field and
 * invokes the synchronous pointer send for one MotionEvent.
 * InstrumentationInjector.sendPointerAsync runs it on a new thread.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.view.MotionEvent;

class PointerSendTask implements Runnable {
    final Activity activity;
    final MotionEvent event;
    final InstrumentationInjector injector;

    PointerSendTask(InstrumentationInjector injector, Activity activity, MotionEvent event) {
        this.injector = injector;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Does nothing when the field lookup failed. Errors from the reflective calls are printed
        // and then dropped.
        if (injector.instrumentationField != null) {
            try {
                Object instrument = injector.instrumentationField.get(activity);
                if (instrument != null)
                    injector.sendPointerMethod.invoke(instrument, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
