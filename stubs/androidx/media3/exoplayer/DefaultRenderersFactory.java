// Stand-in for the media library's DefaultRenderersFactory: the extension renderer mode, decoder fallback, and
// buildAudioSink.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public final Context context;
    /**
     * These are public fields, while the library's sets them through setExtensionRendererMode and
     * setEnableDecoderFallback.
     */
    public int extensionRendererMode;
    public boolean enableDecoderFallback;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public AudioSink buildAudioSink(Context context) {
        return new DefaultAudioSink.Builder(context).build();
    }
}
