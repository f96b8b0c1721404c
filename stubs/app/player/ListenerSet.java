// Stand-in for the media library's ListenerSet: the player's listeners; a adds one, remove takes one off, send tells each at once.
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public interface Event {
        void invoke(R.K_2 listener);
    }

    private final CopyOnWriteArrayList<R.K_2> listeners = new CopyOnWriteArrayList<>();

    public void a(R.K_2 listener) {
        listeners.add(listener);
    }

    public void remove(R.K_2 listener) {
        listeners.remove(listener);
    }

    public void send(int eventFlag, Event event) {
        for (R.K_2 listener : listeners) event.invoke(listener);
    }

    public void release() {
        listeners.clear();
    }
}
