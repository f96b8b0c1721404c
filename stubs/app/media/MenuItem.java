// Stand-in for the media library's Timeline.Period (named MenuItem by the callers): the period's offset in its window.
package app.media;

public final class MenuItem {
    public long positionInWindowUs;
}
