// Stand-in for the media library's Format under its readable name: between R.p_2 and app.media.MediaFormat; adds mime type and channel count.
package media;

public abstract class MediaFormat extends R.p_2 {
    public final String mime;
    public final int channelCount;

    protected MediaFormat(String label, String language, String mime, int channelCount, int height) {
        super(label, language, height);
        this.mime = mime;
        this.channelCount = channelCount;
    }
}
