// Stand-in for the media library's audio-track-released event task: on the hub's thread, tells the player's analytics (event 1032).
package app.audio;

import app.events.EventHub;

public final class HubTask implements Runnable {
    public final EventHub hub;
    public final AppHost config;
    public final int kind;

    public HubTask(EventHub hub, AppHost config, int kind) {
        this.hub = hub;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (hub.client instanceof app.player.Owner) {
            app.analytics.EventLog log = ((app.player.Owner) hub.client).player.eventLog;
            log.send(log.currentEventTime(), 1032, new app.analytics.EventAction(kind));
        }
    }
}
