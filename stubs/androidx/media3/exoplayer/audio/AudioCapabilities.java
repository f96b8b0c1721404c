// Stand-in for the media library's AudioCapabilities; DEFAULT_AUDIO_CAPABILITIES is the default one.
package androidx.media3.exoplayer.audio;

public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities();
}
