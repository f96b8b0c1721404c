/*
 * A long-click handler for the player screen that opens the activity's bottom bar only when
 * nothing else covers the screen. It first checks the menu and bottom-bar flags, then the
 * category, channel and EPG panels in turn. The click is consumed only when the bar is actually
 * shown.
 */
package player;

import android.view.View;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ControlsLongClickListener implements View.OnLongClickListener {
    public final NativeVideoActivity activity;

    public ControlsLongClickListener(NativeVideoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so any other handling of the view can
        // still run.
        if (this.activity.menuVisible || this.activity.bottomBarVisible) {
            return false;
        }
        View categoryPanel = this.activity.categoryPanel;
        if (categoryPanel == null) {
            // Each panel is a late-initialized property. Reading one before setup throws instead
            // of yielding null, so the checks below need setup to have finished.
            Intrinsics.throwUninitializedPropertyAccessException("categoryPanel");
            throw null;
        }
        if (categoryPanel.getVisibility() == View.VISIBLE) {
            return false;
        }
        View channelPanel = this.activity.channelPanel;
        if (channelPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
            throw null;
        }
        if (channelPanel.getVisibility() == View.VISIBLE) {
            return false;
        }
        View epgPanel = this.activity.epgPanel;
        if (epgPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
            throw null;
        }
        if (epgPanel.getVisibility() == View.VISIBLE) {
            return false;
        }
        this.activity.showBottomBar();
        return true;
    }
}
