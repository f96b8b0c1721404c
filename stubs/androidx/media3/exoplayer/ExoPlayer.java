// Stand-in for the media library's ExoPlayer interface and its Builder (holds the parts it is given; build() makes the player).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
    final class Builder {
        public final Context context;
        public DefaultLoadControl loadControl;
        public MediaSource.Factory mediaSourceFactory;
        public DefaultRenderersFactory renderersFactory;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * build() ignores the parts set above and can be called more than once, unlike the
         * library's, which builds from them and allows only one call.
         */
        public ExoPlayerImpl build() {
            return new ExoPlayerImpl();
        }

        public void setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
        }

        public void setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
        }

        public void setRenderersFactory(DefaultRenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
        }
    }
}
