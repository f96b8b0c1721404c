// Stand-in for the media library's ExoPlayer.Builder (R8 name Y.q_2): holds the parts it is given; a() builds the player.
package Y;

import android.content.Context;

public final class q_2 {
    public final Context context;
    public k_2 loadControl;
    public i0.D_2 mediaSourceFactory;
    public l_2 renderersFactory;

    public q_2(Context context) {
        this.context = context;
    }

    public F_2 a() {
        return new F_2();
    }

    public void b(k_2 loadControl) {
        this.loadControl = loadControl;
    }

    public void c(i0.D_2 factory) {
        this.mediaSourceFactory = factory;
    }

    public void d(l_2 factory) {
        this.renderersFactory = factory;
    }
}
