// Stand-in for the media library's Format (R8 name R.p_2, also media.MediaFormat; the concrete class is app.media.MediaFormat): b = label, d = language, height = video height.
package R;

public abstract class p_2 {
    public final String b;
    public final String d;
    public final int height;

    protected p_2(String label, String language, int height) {
        this.b = label;
        this.d = language;
        this.height = height;
    }
}
