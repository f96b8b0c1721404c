// Stand-in for the media library's FFmpeg audio renderer: holds its event dispatcher.
package androidx.media3.decoder.ffmpeg;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * This decodes nothing, unlike the library's, which decodes audio through FFmpeg.
 */
public final class FfmpegAudioRenderer {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;

    public FfmpegAudioRenderer(AudioRendererEventListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
