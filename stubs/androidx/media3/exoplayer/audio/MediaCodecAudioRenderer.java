// Stand-in for the media library's MediaCodecAudioRenderer: holds its event dispatcher.
package androidx.media3.exoplayer.audio;

public final class MediaCodecAudioRenderer {
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;

    public MediaCodecAudioRenderer(AudioRendererEventListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
