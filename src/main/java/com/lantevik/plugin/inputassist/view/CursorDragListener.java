/*
 * Touch handler that lets a cursor view be dragged around the screen and snapped to a top or
 * bottom anchor on release. A DOWN records where the finger and the window layout started, and
 * MOVE events past a threshold switch into dragging and move the window by the finger's offset. On
 * UP, the anchor point that later taps use (posX, posY) is written back into the CursorView, and
 * the icon is chosen by which half of the screen it ended in. Any touch first hides the cursor's
 * data panel, if one exists.
 */
package com.lantevik.plugin.inputassist.view;

import android.view.MotionEvent;
import android.view.View;

import com.lantevik.plugin.inputassist.R;

class CursorDragListener implements View.OnTouchListener {
    /**
     * Window x captured at ACTION_DOWN; MOVE positions are this origin plus the finger's offset,
     * so the view does not jump under the finger.
     */
    private int startX;
    /**
     * Raw screen x of the finger at ACTION_DOWN. Raw coordinates are used because the view itself
     * moves while it is dragged.
     */
    private int touchDownX;
    private int startY;
    private int touchDownY;
    /**
     * True once the finger has passed the threshold. While false, events are returned unconsumed
     * so a tap still reaches the view's own click handling.
     */
    private boolean dragging;
    final CursorView view;

    CursorDragListener(CursorView cv) {
        view = cv;
        dragging = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // The data panel is hidden on every touch, including a plain tap.
        if (view.dataView != null) {
            view.dataView.setVisibility(View.GONE);
        }
        // getAction() is compared whole, so other actions such as CANCEL fall through and return
        // false. The dragging flag then stays as it is until the next DOWN resets it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                startX = view.layoutParams.x;
                startY = view.layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The position is passed as start plus delta together with the limits. For
                    // example, a start of (100, 300) with the finger moved by (-20, 50) asks for
                    // (80, 350).
                    view.updatePosition(startX, startY, rawX - touchDownX, rawY - touchDownY, view.widthLimit, view.heightLimit);
                } else if (Math.abs(touchDownX - rawX) >= v.getWidth() / 4 || Math.abs(rawY - touchDownY) >= v.getHeight() / 4) {
                    // dragging starts once the finger has moved a quarter of the view's size
                    dragging = true;
                }
                // On the MOVE that crosses the threshold this is already true, but the window only
                // moves from the next MOVE on.
                result = dragging;
                break;
            case MotionEvent.ACTION_UP:
                // Below the middle of the height limit the anchor is the bottom edge, otherwise
                // the top edge. With y=900, a height of 60 and heightLimit=1600, 900 > 800, so
                // posY=960.
                if (view.layoutParams.y > view.heightLimit / 2) {
                    view.keyCheckBox.setBackgroundResource(R.drawable.i_c_bottom);
                    // posX is the horizontal center: x=100 with width 40 gives 120.
                    view.posX = view.layoutParams.x + (v.getWidth() / 2);
                    view.posY = view.layoutParams.y + v.getHeight();
                } else {
                    view.keyCheckBox.setBackgroundResource(R.drawable.i_c_top);
                    view.posX = view.layoutParams.x + (v.getWidth() / 2);
                    view.posY = view.layoutParams.y;
                }
                // Returning true after a drag consumes the release, so the view's own touch
                // handling never sees it and a drag does not also count as a click.
                result = dragging;
                dragging = false;
                break;
        }
        return result;
    }
}
