// Stand-in for media3's HLS playlist tracker as a refresh task sees it: its state with one playlist entry per index.
package app.stream;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public static class State {
        public final List entries = new ArrayList();
    }

    public final State state = new State();
}
