/*
 * Makes sure a video surface and a player exist for the given box, then switches the player to a
 * new source when one is given. Nothing happens unless both width and height are positive. With a
 * surface already present it only posts a PlaybackRunnable with the box to the UI thread.
 * Otherwise it adds a new SurfaceView at the box, then either adopts a player parked in
 * PlayerHandoff or builds a new ExoPlayer, which reads through a recording tee into a live segment
 * file when controller.recording is set. Last, a non-empty source that differs from
 * controller.sourceUrl is set on the player, prepared and played.
 */
package player;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import datasource.RecordingSourceFactory;
import handoff.PlayerHandoff;
import tasks.PlaybackRunnable;

import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.DefaultExtractorsFactory;

public final class EnsureViewTask implements Runnable {
    public final int width;
    public final int height;
    public final VideoPlayerHost controller;
    public final int leftMargin;
    public final int topMargin;
    public final String source;
    /**
     * Copied into controller.attached when the source changes.
     */
    public final boolean resume;

    public EnsureViewTask(int width, int height, VideoPlayerHost controller, int leftMargin, int topMargin, String source, boolean resume) {
        this.width = width;
        this.height = height;
        this.controller = controller;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.source = source;
        this.resume = resume;
    }

    @Override
    public final void run() {
               if (width > 0 && height > 0) {
            if (controller.surfaceView != null) {
                // An existing surface is not recreated; the box and margins are handed to
                // PlaybackRunnable instead.
                controller.activity.runOnUiThread(new PlaybackRunnable(width, height, controller, leftMargin, topMargin));
            } else {
                SurfaceView sv = new SurfaceView(controller.activity);
                // Any failure while reading display metrics is ignored, leaving the holder's
                // buffer size unset.
                try {
                    DisplayMetrics dm = new DisplayMetrics();
                    controller.activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                    // The surface buffer is fixed to the full physical display size, for example
                    // 1080x2400, regardless of the on-screen box.
                    if (dm.widthPixels > 0 && dm.heightPixels > 0) sv.getHolder().setFixedSize(dm.widthPixels, dm.heightPixels);
                } catch (Throwable unused) { }
                // Places this surface above other media surfaces in the window while staying below
                // the window's own content.
                sv.setZOrderMediaOverlay(true);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;
                controller.getContentRoot().addView(sv, lp);
                // Stored before the player setup below, which reads controller.surfaceView again
                // for the fixed-size step.
                controller.surfaceView = sv;

                // Reuse a player that was handed off instead of building a new one
                                ExoPlayerImpl reclaimed = PlayerHandoff.sharedPlayer;
                                // The shared player is taken only when flagged pending, and all
                                // four static fields are cleared so a later call cannot adopt the
                                // same player twice. sourceUrl keeps its own value when nothing
                                // was shared, and a matching source lets the step below skip
                                // preparing again.
                                if (PlayerHandoff.sharedPending && reclaimed != null) {
Log.i("GhostHandoff", "ensureView reclaim: adopt shared player onto new surface");
                    controller.player = reclaimed;
                    controller.sourceUrl = PlayerHandoff.sharedSource != null ? PlayerHandoff.sharedSource : controller.sourceUrl;
                    controller.attached = PlayerHandoff.sharedAttached;
                    controller.handedOff = false;
                    PlayerHandoff.sharedPlayer = null;
                    PlayerHandoff.sharedSource = null;
                    PlayerHandoff.sharedAttached = false;
                    PlayerHandoff.sharedPending = false;
                    reclaimed.setVideoSurfaceView(sv);

                    reclaimed.setPlayWhenReady(true);
                    controller.startPositionPolling();
                } else {
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            httpFactory.userAgent = controller.userAgent;
            httpFactory.allowCrossProtocolRedirects = true;
            // Connect and read timeouts are 15 seconds each, and redirects between protocols such
            // as http and https are followed.
            httpFactory.connectTimeoutMs = 15000;
            httpFactory.readTimeoutMs = 15000;
            MediaSource.Factory mediaSourceFactory;
            if (controller.recording) {
                // A new segment file and its start time are set before any data flows. teeFactory
                // wraps httpFactory and writes to that file, and is wrapped once more with the
                // controller before going to a progressive source.
                controller.liveFile = controller.createLiveSegmentFile();
                controller.liveStartTime = System.currentTimeMillis();
                RecordingSourceFactory teeFactory = new RecordingSourceFactory(24, httpFactory);
                teeFactory.outputFile = controller.liveFile;
                mediaSourceFactory = new ProgressiveMediaSource.Factory(new RecordingSourceFactory(teeFactory, controller, 23, false), new DefaultExtractorsFactory());
            } else {
                mediaSourceFactory = new DefaultMediaSourceFactory(httpFactory);
            }
            int bufferForPlaybackMs = 500;
            // These checks use the same numbers passed to loadControl below (2000, 8000, 500, 1500).
            // Change them together.
            DefaultLoadControl.assertGreaterOrEqual(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
            DefaultLoadControl.assertGreaterOrEqual(1500, 0, "bufferForPlaybackAfterRebufferMs", "0");
            DefaultLoadControl.assertGreaterOrEqual(2000, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
            DefaultLoadControl.assertGreaterOrEqual(2000, 1500, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            DefaultLoadControl.assertGreaterOrEqual(8000, 2000, "maxBufferMs", "minBufferMs");
            DefaultAllocator allocator = new DefaultAllocator();
            // Buffering keeps between 2 and 8 seconds of media and starts playback after 500 ms
            // buffered, or after 1500 ms following a rebuffer.
            DefaultLoadControl loadControl = new DefaultLoadControl(allocator, 2000, 8000, 500, 1500, true);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(controller.activity);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            playerBuilder.setLoadControl(loadControl);

            AudioSinkRenderersFactory renderersFactory = new AudioSinkRenderersFactory(controller.activity, 1);
            renderersFactory.enableDecoderFallback = true;
            // Extension decoders are preferred over platform ones, and decoder fallback lets
            // another decoder be tried when one fails to initialize.
            renderersFactory.extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
            playerBuilder.setRenderersFactory(renderersFactory);

            ExoPlayerImpl player = playerBuilder.build();

            // Limit the selected video size and bitrate
            int h = controller.maxVideoHeight;
            if (h > 0) {
                // Example: h 720 gives w 1280 and a 4,000,000 bps cap, while h 480 gives w 853 and
                // a 2,000,000 bps cap.
                int w = (h * 16) / 9;
                if (w < h) w = h;
                int maxBitrate = h <= 480 ? 2_000_000 : 4_000_000;
                TrackSelectionParameters prev = player.getTrackSelectionParameters();
                TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(prev);
                builder.maxVideoWidth = w;
                builder.maxVideoHeight = h;
                builder.maxVideoBitrate = maxBitrate;
                player.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                try {
                    SurfaceView current;
                    if ((current = controller.surfaceView) != null) {
                        SurfaceHolder sh = current.getHolder();
                        // The buffer is set to the capped size, replacing the display size set
                        // earlier; any error here is ignored.
                        if (sh != null) sh.setFixedSize(w, h);
                    }
                } catch (Exception unused) { }
            }
            player.setVideoSurfaceView(sv);
            player.setVolume(1.0f);
            player.listeners.add(new PlayerEventListener(1, controller));
            controller.player = player;
                }
            }

                if (source.length() > 0) {
                        // Runs on all three paths, including an existing surface; an equal source
                        // leaves the player untouched, so repeated calls with the same URL do not
                        // restart playback.
                        if (!source.equals(controller.sourceUrl)) {
                    // Only a switch away from an earlier source posts the segment change; the
                    // first source set while recording does not.
                    if (controller.recording && controller.sourceUrl != null) {
                                                // While recording, the tee moves to a fresh segment on
                                                // the UI thread before switching.
                                                controller.activity.runOnUiThread(new PlayerAction(controller, 5));
                    }
                    // Reset before the new media is set, so the new source does not start in
                    // timeshift.
                    controller.active = false;
                    controller.sourceUrl = source;
                    controller.attached = resume;
                    ExoPlayerImpl p = controller.player;
                    // With no player yet, sourceUrl and attached are still updated but nothing is
                    // loaded.
                    if (p != null) {
                        p.setMediaItem(MediaItem.fromUri(source));
                        p.prepare();
                        p.setPlayWhenReady(true);
                        controller.startPositionPolling();
                    }
                }
            }
        }
    }
}
