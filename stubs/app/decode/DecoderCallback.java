// Stand-in for the media library's AudioSink.Listener of a renderer: kind 26 = FFmpeg renderer, else the default audio renderer (owner).
package app.decode;

public final class DecoderCallback {
    public final int kind;
    public final Object owner;

    public DecoderCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
