// Stand-in for the media library's Timeline: this base is the empty timeline; periods keep the offsets they were given.
package app.media;

public class TimelineData {
    public boolean isEmpty() {
        return true;
    }

    public MenuItem getPeriod(Object periodUid, MenuItem period) {
        return period;
    }
}
