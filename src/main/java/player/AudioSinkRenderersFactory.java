/*
 * Plugs a custom audio sink into Media3's renderer setup: DefaultRenderersFactory calls
 * buildAudioSink when it builds the audio renderer, and this override returns a DefaultAudioSink
 * made from the given context with the library's default audio capabilities.
 */
package player;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

/**
 * Both modes build the same object, so mode does not change the result.
 */
public final class AudioSinkRenderersFactory extends DefaultRenderersFactory {
    /**
     * Picks a switch branch in buildAudioSink and nothing else.
     */
    public final int mode;

    public AudioSinkRenderersFactory(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public final AudioSink buildAudioSink(Context context) {
        switch (this.mode) {
            case 0: {
                // Fails at once with the parameter name "context" if the context is null, before
                // any builder is made.
                Intrinsics.checkNotNullParameter(context, "context");
                DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
                AudioCapabilities capabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
                // getClass() throws NullPointerException if the shared capabilities value is null,
                // before it reaches the builder.
                capabilities.getClass();
                // Assigned straight to the builder's field before build(), so the sink is built
                // with the shared default capabilities.
                builder.audioCapabilities = capabilities;
                return builder.build();
            }
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
                AudioCapabilities capabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
                capabilities.getClass();
                builder.audioCapabilities = capabilities;
                return builder.build();
            }
        }
    }
}
