// Stand-in for the dual-app host, not the host itself: under Robolectric it builds a plain game,
// registers the host's providers and loads the plug-in into the game the way the host does.
// `mvn -q test -Dtest=HostStart` runs it and prints what came up; the tests start the plug-in through start().
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.plugin.AssistantScriptLoader;
import com.lantevik.plugin.ScreenUtils;
import com.lantevik.plugin.ScriptRecorder;
import com.lantevik.plugin.hook.Hook_MotionEvent_recycle_1;
import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;
import com.lantevik.plugin.inputassist.view.MakeView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HostStart {

    /**
     * Starts the game with the plug-in loaded, as a new game process: the plug-in's state is fresh.
     * Returns once the plug-in's script list has read the scripts.
     */
    public static GameActivity start() {
        ScriptRecorder.clearEvents();
        MakeView.cursorViews.clear();
        MakeView.isRecording = false;
        PluginEntry.isScriptPlaying = false;
        ReflectionHelpers.setStaticField(ScreenUtils.class, "lastCheckTime", 0L);
        Hook_MotionEvent_recycle_1.SET_FPS = 60;
        Hook_MotionEvent_recycle_1.isRound = false;
        HostProvider.owned = false;
        HostProvider.detailAsked = null;
        Robolectric.setupContentProvider(HostProvider.class, AssistantScriptLoader.authority);
        Robolectric.setupContentProvider(HostProvider.class, "com.iplay.assistant.plugin.PluginProvider");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Under Robolectric the application's resources are the plug-in's, so the game serves as its context.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        PluginEntry.start(game, game);
        shadowOf(getMainLooper()).idle();
        joinNew(before);
        return game;
    }

    /**
     * Places a script file among those the host holds for the game.
     */
    public static void addScript(String name, String text) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "scripts");
        folder.mkdirs();
        Files.writeString(new File(folder, name).toPath(), text);
    }

    /**
     * A script file recorded on a width x height screen: a tap (down, then up 200 ms later) at each
     * x, y pair, the first after 500 ms.
     */
    public static String tapScript(int width, int height, int... xy) {
        StringBuilder events = new StringBuilder();
        for (int i = 0; i < xy.length; i += 2) {
            for (int action = 0; action < 2; action++) {
                events.append(events.length() == 0 ? "" : ",").append("{\"EventType\":0,\"Action\":").append(action)
                        .append(",\"Delay\":").append(action == 1 ? 200 : i == 0 ? 500 : 300)
                        .append(",\"Position_X\":").append(xy[i]).append(",\"Position_Y\":").append(xy[i + 1]).append("}");
            }
        }
        return "{\"data\":[{\"repeat\":1,\"script\":[" + events + "]}],\"caller\":{\"machineScreenWidth\":" + width
                + ",\"machineScreenHeight\":" + height + "}}";
    }

    /**
     * The host's hook engine: the game receives a touch, and before the event is recycled the
     * plug-in's hook sees it.
     */
    public static void touch(GameActivity game, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        game.dispatchTouchEvent(event);
        Hook_MotionEvent_recycle_1.beforeRecycle(event);
        event.recycle();
    }

    /**
     * Runs the main looper through ms of its time, 10 ms a step; after each step it waits for the
     * threads that step started (the plug-in sends each event on a thread of its own), so that
     * events reach the game in the order they were sent.
     */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 10) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            joinNew(before);
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void joinNew(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The plug-in's windows over the game, in the order they were added.
     */
    public static List<View> windows(GameActivity game) {
        return ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
    }

    /**
     * The plug-in's window of the given type.
     */
    public static <T extends View> T window(GameActivity game, Class<T> type) {
        return type.cast(windows(game).stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    @Test
    public void showHost() throws Exception {
        addScript("example.txt", tapScript(640, 940, 320, 600, 100, 800));
        GameActivity game = start();
        ListView scripts = null;
        for (View window : windows(game)) {
            if (window == game.getWindow().getDecorView()) {
                continue;
            }
            System.out.println("window over the game: " + window.getClass().getSimpleName());
            ListView list = window.findViewById(R.id.script_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                scripts = list;
                System.out.println("  host script: " + ((TextView) list.getChildAt(i).findViewById(R.id.s_name)).getText());
            }
        }
        System.out.println("running the first script once (recorded at 640x940, this screen is "
                + PluginEntry.screenWidth + "x" + PluginEntry.screenHeight + "):");
        scripts.getChildAt(0).findViewById(R.id.s_btn_run).performClick();
        run(2000);
    }
}
