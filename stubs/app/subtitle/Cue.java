// Stand-in for the media library's Cue: one subtitle text.
package app.subtitle;

public final class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
