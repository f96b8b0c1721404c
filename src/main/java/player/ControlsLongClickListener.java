package player;

import android.view.View;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A long press opens the bottom bar only when the menu, the bottom bar and the category, channel
 * and EPG panels are all not showing. Returning false leaves the event unconsumed.
 */
public final class ControlsLongClickListener implements View.OnLongClickListener {
    public final NativeVideoActivity activity;

    public ControlsLongClickListener(NativeVideoActivity nativeVideoActivity) {
        this.activity = nativeVideoActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        if (this.activity.menuVisible || this.activity.bottomBarVisible) {
            return false;
        }
        // A panel view that was never set throws here instead of counting as hidden.
        View view = this.activity.categoryPanel;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryPanel");
            throw null;
        }
        if (view.getVisibility() == 0) {
            return false;
        }
        View view2 = this.activity.channelPanel;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelPanel");
            throw null;
        }
        if (view2.getVisibility() == 0) {
            return false;
        }
        View view3 = this.activity.epgPanel;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("epgPanel");
            throw null;
        }
        if (view3.getVisibility() == 0) {
            return false;
        }
        this.activity.showBottomBar();
        return true;
    }
}
