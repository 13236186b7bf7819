// Stand-in for the game the host runs, not a real game: a plain screen that logs what reaches it.
package host;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity {

    // "touch ACTION X Y" and "key ACTION CODE", in the order they came
    public final List<String> received = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /**
     * Every touch and key is logged and consumed here, unlike Activity's own dispatch, which
     * passes the event on to the window's views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        log("touch " + event.getAction() + " " + Math.round(event.getRawX()) + " " + Math.round(event.getRawY()));
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        log("key " + event.getAction() + " " + event.getKeyCode());
        return true;
    }

    private void log(String line) {
        received.add(line);
        System.out.println("game: " + line);
    }
}
