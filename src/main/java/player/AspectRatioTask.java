/*
 * Applies an aspect-ratio choice to the video surface, or hands a ratio string to the chat
 * overlay, depending on mode. Mode 0 reads the content root's size and rewrites the surface's
 * FrameLayout parameters for the named ratio. It also sets the player's video scaling mode to
 * match. Mode 0 returns without changes when there is no player or no surface yet. Mode 1 and any
 * other value post a ControllerTask to the overlay activity's UI thread.
 */
package player;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.C;
import androidx.media3.common.VideoSize;

public final class AspectRatioTask implements Runnable {
    /**
     * Selects the branch of run: 0 lays out the video surface, while 1 and every other value
     * forward ratio to the chat overlay.
     */
    public final int mode;
    public final VideoPlayerHost controller;
    /**
     * In mode 0 it is matched against "16:9", "4:3", "fill" and "original"; any other string, such
     * as "auto", falls to the default full-parent layout.
     */
    public final String ratio;

    public AspectRatioTask(VideoPlayerHost controller, String ratio, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        switch (mode) { case 0:
        if (controller.player == null) return;
            final View surfaceView = controller.surfaceView;
            if (surfaceView == null) return;
            View root = controller.getContentRoot();
            int parentW = root.getWidth();
            int parentH = root.getHeight();
            ViewGroup.LayoutParams rawParams = surfaceView.getLayoutParams();
            // Layout params of any other type are not reused; fresh params start at the root's
            // full size so the margin and gravity fields written below exist.
            FrameLayout.LayoutParams params = (rawParams instanceof FrameLayout.LayoutParams) ? (FrameLayout.LayoutParams) rawParams : null;
            if (params == null) {
                params = new FrameLayout.LayoutParams(parentW, parentH);
            }
            switch (ratio) {
                case "16:9":
                    // 16d / 9d is about 1.778; fitVideoLayout gets the root size and the params
                    // object to work on.
                    VideoPlayerHost.fitVideoLayout(parentW, parentH, params, 16d / 9d);
                    controller.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case "4:3":
                    VideoPlayerHost.fitVideoLayout(parentW, parentH, params, 4d / 3d);
                    controller.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case "fill": {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    params.gravity = Gravity.CENTER;
                    // fill is the only mode that crops to fill; all the others scale to fit.
                    controller.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    break;
                }
                case "original": {
                    // verifyApplicationThread is called before the video size is read.
                    controller.player.verifyApplicationThread();
                    VideoSize size = controller.player.videoSize;
                    int videoWidth = size.width;
                    int videoHeight = size.height;
                    // An unknown size of 0x0 falls back to the same full-parent layout as the
                    // default case; a 1920x1080 video passes a ratio of about 1.778.
                    if (videoWidth > 0 && videoHeight > 0) {
                        VideoPlayerHost.fitVideoLayout(parentW, parentH, params, (double) videoWidth / videoHeight);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.leftMargin = 0;
                        params.topMargin = 0;
                        params.gravity = Gravity.CENTER;
                    }
                    controller.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                }
                default:
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    params.gravity = Gravity.CENTER;
                    controller.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
            }
            // Setting the params back is needed when they were newly created above; requestLayout
            // then asks for a new layout pass with them.
            surfaceView.setLayoutParams(params);
            surfaceView.requestLayout();
            return;
            case 1: {
            ChatOverlay overlay = controller.getOverlayController();
            // The order of the arguments selects which ControllerTask constructor is used. It
            // is the only difference between this case and the default.
            overlay.activity.runOnUiThread(new ControllerTask(overlay, ratio));
            return; }
            default: {
            ChatOverlay overlay = controller.getOverlayController();
            overlay.activity.runOnUiThread(new ControllerTask(ratio, overlay));
            return; } }
    }
}
