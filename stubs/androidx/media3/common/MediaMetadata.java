// Stand-in for the media library's MediaMetadata; EMPTY is the empty one. Its Builder is a type only.
package androidx.media3.common;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();

    /**
     * This Builder has no setters or build(), unlike the library's, which builds a MediaMetadata.
     */
    public static class Builder {
    }
}
