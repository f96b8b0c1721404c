package player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ScrollIntoViewTask implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final int index;
    public final ScrollView scroller;

    public ScrollIntoViewTask(LinearLayout layout, int index, ScrollView scroller, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.index = index;
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        // An index with no child does nothing.
        final View child = layout.getChildAt(index);
        if (child == null) {
            return;
        }
        final int childTop = child.getTop();
        final int childBottom = childTop + child.getHeight();
        final int scrollTop = scroller.getScrollY();
        final int scrollBottom = scrollTop + scroller.getHeight();
        // All three modes share the same logic. The scroll only moves when the child is partly
        // outside the visible window, and at most one edge is aligned.
        switch (mode) { case 0:
        // If child is above visible area, scroll so it's at top
            if (childTop < scrollTop) {
                scroller.smoothScrollTo(0, childTop);
            }
            // If child is below visible area, scroll so it's at bottom
            else if (childBottom > scrollBottom) {
                // Example: a child bottom of 900 with a 600-high scroller scrolls to 300, putting
                // the child's bottom at the scroller's bottom edge.
                scroller.smoothScrollTo(0, childBottom - scroller.getHeight());
            }
            return;
            case 1:
            // If child is above visible area, scroll so it's at top
            if (childTop < scrollTop) {
                scroller.smoothScrollTo(0, childTop);
            }
            // If child is below visible area, scroll so it's at bottom
            else if (childBottom > scrollBottom) {
                scroller.smoothScrollTo(0, childBottom - scroller.getHeight());
            }
            return;
            default:
            // If child is above visible area, scroll so it's at top
            if (childTop < scrollTop) {
                scroller.smoothScrollTo(0, childTop);
            }
            // If child is below visible area, scroll so it's at bottom
            else if (childBottom > scrollBottom) {
                scroller.smoothScrollTo(0, childBottom - scroller.getHeight());
            }
            return; }
    }
}
