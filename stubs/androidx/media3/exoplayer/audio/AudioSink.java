// Stand-in for the media library's AudioSink, with its AudioTrackConfig (a type handed from the sink to the renderer's
// event dispatcher).
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    final class AudioTrackConfig {
    }
}
