// Stand-in for the media library's analytics listener event: which callback an event is (kind).
package androidx.media3.exoplayer.analytics;

public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
