// Stand-in for the media library's VideoSize under its readable name: between R.c0_2 and app.media.VideoSize.
package media;

public abstract class VideoSize extends R.c0_2 {
    protected VideoSize(int width, int height) {
        super(width, height);
    }
}
