/*
 * A deferred layout step for one multiview slot. It captures the container, texture view, slot
 * index, slot count and scale, and when run it passes them unchanged to the activity's
 * fitVideoView. This lets the call be queued as a Runnable and run later with the values captured
 * when the task was created.
 */
package player;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.fensatec.native_video.NativeMultiviewActivity;

public final class MultiviewLayoutTask implements Runnable {
    public final NativeMultiviewActivity activity;
    public final FrameLayout container;
    public final float scale;
    public final int slot;
    public final TextureView textureView;
    public final int count;

    public MultiviewLayoutTask(NativeMultiviewActivity activity, FrameLayout container, TextureView textureView,
            int slot, int count, float scale) {
        this.activity = activity;
        this.container = container;
        this.textureView = textureView;
        this.slot = slot;
        this.count = count;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.fitVideoView(this.container, this.textureView, this.slot, this.count, this.scale);
    }
}
