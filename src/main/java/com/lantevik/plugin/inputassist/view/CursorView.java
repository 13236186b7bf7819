/*
 * A draggable tap point for the maker, shown in its own window over the game, with a data panel in
 * a second window. The touch listener attached to the check box drives updatePosition, which
 * clamps the window to the screen and lays it out again. The checked-change listener shows or
 * hides the panel beside the cursor. The panel's dialog edits repeatCount and delaySeconds, and
 * the getters hand the point, the delay in milliseconds and the extra taps to the rest of the
 * maker.
 */
package com.lantevik.plugin.inputassist.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.plugin.inputassist.PluginEntry;
import com.lantevik.plugin.inputassist.R;

/**
 * A tap cursor in its own window over the game. Its check box is dragged to move it and checked to
 * show its data panel.
 */
public class CursorView extends FrameLayout {

    final WindowManager.LayoutParams layoutParams;
    // The screen, which a drag keeps the cursor inside
    final int widthLimit = PluginEntry.screenWidth;
    final int heightLimit = PluginEntry.screenHeight;
    final CheckBox keyCheckBox;
    // The tap point: the middle of the cursor's top edge, or of its bottom edge in the lower half
    int posX;
    int posY;
    // How many taps it makes, and the seconds before the first
    int repeatCount = 1;
    long delaySeconds = 0;
    CursorDataView dataView;

    CursorView(Context context) {
        super(context);
        keyCheckBox = new CheckBox(context);
        // With the check mark removed, the box shows only its background and the number label that
        // MakeView sets.
        keyCheckBox.setButtonDrawable(null);
        keyCheckBox.setBackgroundResource(R.drawable.i_c_top);
        keyCheckBox.setGravity(Gravity.CENTER);
        keyCheckBox.setOnTouchListener(new CursorDragListener(this));
        keyCheckBox.setOnCheckedChangeListener(new CursorToggleListener(this));
        // The check box must be added before the window is created, so the window is sized around
        // it.
        addView(keyCheckBox);
        // Placed at the screen's middle
        layoutParams = PluginEntry.addWindow(this, Gravity.TOP | Gravity.LEFT, widthLimit / 2, heightLimit / 2);
        // The view is not laid out yet, so getWidth would return 0. The background image's own
        // width is used instead: at x 160 with a 20-px image, posX is 170.
        posX = layoutParams.x + keyCheckBox.getBackground().getIntrinsicWidth() / 2;
        posY = layoutParams.y;
    }

    /**
     * Moves the cursor from (startX, startY) by the drag's offset, kept inside widthLimit and
     * heightLimit.
     */
    void updatePosition(int startX, int startY, int dx, int dy, int widthLimit, int heightLimit) {
        // Each axis is clamped to [0, limit − view size]. For example, on a 320-wide screen a
        // 40-px cursor at x 160 dragged by +200 gives min(360, 280) = 280. A view wider than the
        // limit is pinned at 0.
        layoutParams.x = Math.max(0, Math.min(startX + dx, widthLimit - getWidth()));
        layoutParams.y = Math.max(0, Math.min(startY + dy, heightLimit - getHeight()));
        // The new x and y only take effect once updateViewLayout sends them to the window manager.
        PluginEntry.currentActivity.getWindowManager().updateViewLayout(this, layoutParams);
    }

    void setChecked(boolean checked) {
        // Setting a new checked state fires the checked-change listener, which shows or hides the
        // panel.
        keyCheckBox.setChecked(checked);
    }

    int getPosX() {
        return posX;
    }

    int getPosY() {
        return posY;
    }

    long getDelayMillis() {
        // For example, a 2 s delay gives 2000 ms, which is the first Delay a saved cursor script
        // holds.
        return delaySeconds * 1000;
    }

    /**
     * The taps after the first, as queueTapEvents counts them.
     */
    int getRepeatCount() {
        // A cursor set to 3 taps returns 2 here, and the default of 1 returns 0.
        return repeatCount - 1;
    }

    /**
     * The cursor's panel beside it, showing its tap count and delay; a tap opens the edit dialog.
     */
    static class CursorDataView extends LinearLayout implements View.OnClickListener {
        /**
         * The panel reads the cursor's fields and window position through this reference.
         */
        final CursorView owner;
        final TextView timeView;
        final TextView delayView;
        private final WindowManager.LayoutParams params;

        CursorDataView(CursorView cv, Context context) {
            super(context);
            owner = cv;
            // The layout is inflated straight into this LinearLayout, so the lookups below search
            // it.
            inflate(context, R.layout.cursor_data, this);
            timeView = findViewById(R.id.cursor_times);
            delayView = findViewById(R.id.cursor_delay);
            // The panel starts out showing the cursor's values as they are at construction.
            timeView.setText(String.valueOf(owner.repeatCount));
            delayView.setText(String.valueOf(owner.delaySeconds));
            setOnClickListener(this);
            // The panel gets its own window at the corner. setVisibilityAt moves it next to the
            // cursor before it is shown.
            params = PluginEntry.addWindow(this, Gravity.TOP | Gravity.LEFT, 0, 0);
        }

        /**
         * Shows the panel beside its cursor where it now is, or hides it.
         */
        void setVisibilityAt(int visibility) {
            if (visibility == VISIBLE) {
                // The panel's left edge sits at the cursor's right edge, on the cursor's current
                // top line, so it follows the cursor after a drag.
                params.x = owner.layoutParams.x + owner.getWidth();
                params.y = owner.layoutParams.y;
                PluginEntry.currentActivity.getWindowManager().updateViewLayout(this, params);
            }
            // Hiding does not move the window, so the panel keeps its last place until it is shown
            // again.
            setVisibility(visibility);
        }

        @Override
        public void onClick(View view) {
            // A null root leaves the content unattached, so the dialog can take it as its view.
            View content = inflate(getContext(), R.layout.dialog_cursor, null);
            // Passing a neutral label is what gives this dialog its third, delete button.
            AlertDialog dialog = MakeView.showDialog(getContext(), content, "删除");
            // getButton only returns the buttons after showDialog has shown the dialog. Each
            // listener set here replaces the button's default click handling, so each decides for
            // itself whether the dialog closes.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new EditCursorConfirmListener(this,
                    content.findViewById(R.id.cursor_count), content.findViewById(R.id.cursor_delay_edit), dialog));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DeleteCursorListener(this, dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CursorDialogDismissListener(this, dialog));
        }
    }
}
