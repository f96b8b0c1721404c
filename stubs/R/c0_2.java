// Stand-in for the media library's VideoSize (R8 name R.c0_2, also media.VideoSize; the concrete class is app.media.VideoSize).
package R;

public abstract class c0_2 {
    public final int width;
    public final int height;

    protected c0_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
