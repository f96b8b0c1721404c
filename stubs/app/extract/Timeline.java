// Stand-in for the media library's SeekMap: duration and whether seeking works.
package app.extract;

public interface Timeline {
    long durationUs();

    boolean isSeekable();
}
