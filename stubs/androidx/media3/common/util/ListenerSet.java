// Stand-in for the media library's ListenerSet: the player's listeners; add adds one, remove takes one off, sendEvent
// tells each at once.
package androidx.media3.common.util;

import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public interface Event {
        void invoke(Player.Listener listener);
    }

    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Player.Listener listener) {
        listeners.add(listener);
    }

    public void remove(Player.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The flag is ignored here, while the library's collects flags for each listener's onEvents.
     */
    public void sendEvent(int eventFlag, Event event) {
        for (Player.Listener listener : listeners) event.invoke(listener);
    }

    public void release() {
        listeners.clear();
    }
}
