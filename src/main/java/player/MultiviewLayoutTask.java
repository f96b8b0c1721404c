package player;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.fensatec.native_video.NativeMultiviewActivity;

/**
 * Deferred call to fitVideoView for one multiview slot. The slot index, slot count and scale are
 * fixed when the task is created, so later changes are not seen.
 */
public final class MultiviewLayoutTask implements Runnable {
    public final NativeMultiviewActivity activity;
    public final FrameLayout container;
    public final float scale;
    public final int slot;
    public final TextureView textureView;
    public final int count;

    public MultiviewLayoutTask(NativeMultiviewActivity nativeMultiviewActivity, FrameLayout frameLayout, TextureView textureView, int i, int i2, float f) {
        this.activity = nativeMultiviewActivity;
        this.container = frameLayout;
        this.textureView = textureView;
        this.slot = i;
        this.count = i2;
        this.scale = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultIndex = NativeMultiviewActivity.DEFAULT_INDEX;
        this.activity.fitVideoView(this.container, this.textureView, this.slot, this.count, this.scale);
    }
}
