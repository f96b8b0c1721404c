/*
 * Adds the overlay's chat panel to the root view or removes it from whatever parent holds it. The
 * panel's current parent tells which state it is in, so posting the same kind twice is harmless.
 * After opening, it focuses the input and then posts the keyboard step to the input's own queue,
 * so that step runs after focus has been taken.
 */
package player;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.task.TaskRunnable;

/**
 * Opens (kind 0) or closes (any other kind; callers use 3) the chat panel of an overlay. Runs on
 * the UI thread.
 */
public final class PanelTask implements Runnable {
    public final ChatOverlay overlay;
    public final int kind;

    public PanelTask(ChatOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LinearLayout panel = overlay.getPanel();
        ViewParent parent = panel.getParent();
        switch (kind) {
            case 0: {
                // Opening an open panel only focuses the input again.
                if (parent == null) {
                    // The panel is 320 dp wide and full height, anchored to the bottom end corner.
                    // Each dp value goes through the overlay's dp helper, so the size follows
                    // screen density.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            overlay.dp(320), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.BOTTOM);
                    lp.setMargins(overlay.dp(16), overlay.dp(16), overlay.dp(16), overlay.dp(16));
                    overlay.getRoot().addView(panel, lp);
                }
                overlay.input.requestFocus();
                // Any kind TaskRunnable does not list shows the soft keyboard for the input.
                overlay.input.post(new TaskRunnable(21, overlay, overlay.input));
                return;
            }
            default:
                // A null parent means the panel is already closed, so closing a closed panel does
                // nothing.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(panel);
                }
                return;
        }
    }
}
