// Stand-in for the device's input system, not a device: Robolectric 4.18.1 does not deliver what
// Instrumentation injects on SDK 34 and later, so this hands each event to the main looper, where
// Robolectric delivers it to the topmost window under it, as the device would.
package host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Unlike InputManagerGlobal, which honours the injection mode and target uid and can report a
     * failed injection, this ignores both and always returns true before the event is even
     * delivered, since delivery waits on the main looper.
     */
    private static boolean deliver(InputEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // On a device a window whose view is hidden takes no input; Robolectric's delivery
            // does not look, so such windows are untouchable while it delivers.
            List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
            List<WindowManager.LayoutParams> hidden = new ArrayList<>();
            for (int i = 0; i < views.size(); i++) {
                if (!views.get(i).isShown() && (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                    hidden.add(params.get(i));
                    params.get(i).flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                }
            }
            ShadowUiAutomation.injectInputEvent(event);
            for (WindowManager.LayoutParams p : hidden) {
                p.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
        });
        return true;
    }
}
