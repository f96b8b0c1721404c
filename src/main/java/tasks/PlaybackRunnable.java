/*
 * A posted UI step that moves and resizes the host's SurfaceView. It does nothing while the host
 * has no surface.
 */
package tasks;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import player.VideoPlayerHost;

/** Re-sizes and re-places the host's existing surface at left, top with width x height. */
public final class PlaybackRunnable implements Runnable {
    public final int width;
    public final int height;
    public final VideoPlayerHost controller;
    public final int leftMargin;
    public final int topMargin;

    public PlaybackRunnable(int width, int height, VideoPlayerHost controller, int leftMargin, int topMargin) {
        this.width = width;
        this.height = height;
        this.controller = controller;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public final void run() {
        SurfaceView sv = controller.surfaceView;
        if (sv == null) return;
        // Same layout as EnsureViewTask gives a new surface.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        sv.setLayoutParams(lp);
    }
}
