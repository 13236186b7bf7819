// Stand-in for the device's input system, not a device: Robolectric 4.18.1 does not deliver what
// Instrumentation injects on SDK 34 and later, so this hands each event to the main looper, where
// Robolectric delivers it to the topmost window under it, as the device would.
package host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

@Implements(value = InputManagerGlobal.class, minSdk = 34, isInAndroidSdk = false)
public class InputShadow extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        return deliver(event);
    }

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
        return deliver(event);
    }

    private static boolean deliver(InputEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
        return true;
    }
}
