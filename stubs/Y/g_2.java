// Stand-in for the media library's DecoderCounters (R8 name Y.g_2): e = rendered output buffers, as the decoder (a test) reports them.
package Y;

public final class g_2 {
    public int e;
}
