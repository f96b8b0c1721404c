// Stand-in for the media library's Format: the one concrete class behind R.p_2 and media.MediaFormat.
package app.media;

public final class MediaFormat extends media.MediaFormat {
    public MediaFormat(String label, String language, String mime, int channelCount, int height) {
        super(label, language, mime, channelCount, height);
    }
}
