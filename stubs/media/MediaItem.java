// Stand-in for the media library's MediaItem under its readable name; the concrete class is R.z_2.
package media;

public abstract class MediaItem {
    public static MediaItem fromUri(String uri) {
        return R.z_2.a(uri);
    }
}
