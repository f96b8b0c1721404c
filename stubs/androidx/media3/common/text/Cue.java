// Stand-in for the media library's Cue: one subtitle text.
package androidx.media3.common.text;

public final class Cue {
    /**
     * This has no position, size or bitmap, unlike the library's.
     */
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
