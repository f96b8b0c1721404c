/*
 * Both kinds first build a white TextView; kind 0 puts it in the overlay's panel lines and queues
 * a scroll to it, and kind 1 styles it as a rounded label on the overlay root and arms its own
 * removal. It reaches the overlay only through its public fields and getPanel, getRoot and dp.
 */
package player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.task.TaskRunnable;

/**
 * A chat message for an overlay, run on the UI thread. The argument order picks the kind:
 * (overlay, text) appends a chat line to the panel; (text, overlay) shows text as a toast label
 * that TaskRunnable kind 20 removes after 4 s.
 */
public final class ControllerTask implements Runnable {
    public final ChatOverlay overlay;
    public final String text;
    /**
     * 0 for a chat line, 1 for a toast; fixed by which constructor built the task.
     */
    public final int kind;

    public ControllerTask(ChatOverlay overlay, String text) {
        this.overlay = overlay;
        this.text = text;
        this.kind = 0;
    }

    public ControllerTask(String text, ChatOverlay overlay) {
        this.overlay = overlay;
        this.text = text;
        this.kind = 1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView label = new TextView(overlay.activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        if (kind == 0) {
            // Lines are kept while the panel is closed and shown when it opens.
            overlay.getPanel();
            // The getPanel call above builds the panel on first use, so lines and scroll are
            // non-null here even if the chat was never opened.
            LinearLayout lines = overlay.lines;
            lines.addView(label);
            // Index childCount - 1 is the label just added (the fifth line has index 4); posting
            // to the scroll view runs the scroll after this task returns.
            overlay.scroll.post(new ScrollIntoViewTask(lines, lines.getChildCount() - 1, overlay.scroll, 0));
            return;
        }
        // A new toast replaces the one still showing.
        TextView previous = overlay.toastView;
        if (previous != null) {
            // Run directly, not posted, so the old label is handled before the new one is added.
            new TaskRunnable(20, previous, overlay).run();
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(overlay.dp(16));
        bg.setColor(Color.parseColor("#E6141419"));
        label.setBackground(bg);
        label.setPadding(overlay.dp(16), overlay.dp(8), overlay.dp(16), overlay.dp(8));
        // FrameLayout params place the label at the top centre, 24 dp down from the root's top.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = overlay.dp(24);
        overlay.getRoot().addView(label, lp);
        overlay.toastView = label;
        // Each label gets its own timer that carries that label, so kind 20 runs for it 4000 ms
        // later even if a newer toast has replaced it.
        label.postDelayed(new TaskRunnable(20, label, overlay), 4000L);
    }
}
