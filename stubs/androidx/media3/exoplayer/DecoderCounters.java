// Stand-in for the media library's DecoderCounters: rendered output buffers, as the decoder (a test) reports them.
package androidx.media3.exoplayer;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
}
