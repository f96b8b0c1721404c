/*
 * Built by openPlayer from each "epg" map; title and description default to "", and a missing
 * start_ms or stop_ms becomes 0.
 */
package player;

/**
 * One programme guide entry; startTime and stopTime are epoch milliseconds.
 */
public final class EpgProgram {
    public final String title;
    public final String description;
    public final long startTime;
    public final long stopTime;

    public EpgProgram(String title, String description, long startTime, long stopTime) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
}
