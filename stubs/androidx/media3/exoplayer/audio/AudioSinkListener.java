// Stand-in for the media library's AudioSink.Listener of a renderer: kind 26 = FfmpegAudioRenderer's, else
// MediaCodecAudioRenderer's; renderer is the renderer it belongs to.
package androidx.media3.exoplayer.audio;

public final class AudioSinkListener {
    public final int kind;
    public final Object renderer;

    public AudioSinkListener(int kind, Object renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }
}
