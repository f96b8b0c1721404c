// Stand-in for the media library's DefaultAudioSink and its Builder: holds its capabilities; plays nothing.
package androidx.media3.exoplayer.audio;

import android.content.Context;

public final class DefaultAudioSink implements AudioSink {
    public final AudioCapabilities capabilities;

    public DefaultAudioSink(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    public static final class Builder {
        public final Context context;
        public AudioCapabilities audioCapabilities;

        public Builder(Context context) {
            this.context = context;
        }

        public DefaultAudioSink build() {
            return new DefaultAudioSink(audioCapabilities);
        }
    }
}
