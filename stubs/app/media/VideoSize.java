// Stand-in for the media library's VideoSize: the one concrete class behind R.c0_2 and media.VideoSize.
package app.media;

public final class VideoSize extends media.VideoSize {
    public VideoSize(int width, int height) {
        super(width, height);
    }
}
