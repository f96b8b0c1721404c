// Stand-in for the media library's VideoSize: width and height.
package androidx.media3.common;

/**
 * There is no rotation or pixel ratio, unlike the library's.
 */
public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
