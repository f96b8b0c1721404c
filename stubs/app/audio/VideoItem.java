// Stand-in for the media library's audio renderer (named VideoItem by the callers): holds its event hub.
package app.audio;

public final class VideoItem {
    public final app.events.EventHub eventHub;

    public VideoItem(app.events.EventHub eventHub) {
        this.eventHub = eventHub;
    }
}
