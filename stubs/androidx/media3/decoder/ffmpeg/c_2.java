// Stand-in for the media library's FFmpeg audio renderer (R8 name c_2): C is its event hub.
package androidx.media3.decoder.ffmpeg;

public final class c_2 {
    public final app.events.EventHub C;

    public c_2(app.events.EventHub hub) {
        this.C = hub;
    }
}
