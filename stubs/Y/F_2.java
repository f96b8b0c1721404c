// Stand-in for the media library's ExoPlayerImpl (R8 name Y.F_2): the obfuscated members hand on to the readable ones in app.player.ExoPlayerImpl.
package Y;

import android.view.SurfaceView;
import java.util.List;

public final class F_2 extends exoplayer.ExoPlayerImpl {
    public final app.player.ListenerSet l = listeners;
    public g_2 U_3;

    public void C() {
        prepare();
    }

    public void D() {
        release();
    }

    public void O() {
        stop();
    }

    public void I(boolean play) {
        setPlayWhenReady(play);
    }

    public boolean u() {
        verifyThread();
        return playWhenReady;
    }

    public int v() {
        verifyThread();
        return playbackState;
    }

    public long o() {
        verifyThread();
        return currentPosition();
    }

    public long t() {
        verifyThread();
        return durationMs;
    }

    public void H(List sources) {
        Object first = sources.isEmpty() ? null : sources.get(0);
        setMediaItem(first instanceof i0.P_2 ? ((i0.P_2) first).mediaItem : null);
    }

    public void M(SurfaceView view) {
        attachSurface(view);
    }

    public void j(SurfaceView view) {
        detachSurface(view);
    }

    public void N(float value) {
        setVolume(value);
    }

    public void L(int mode) {
        verifyThread();
        videoScalingMode = mode;
    }

    public l0.k_2 x() {
        verifyThread();
        return trackSelectionParameters;
    }

    public void J(l0.k_2 parameters) {
        verifyThread();
        trackSelectionParameters = parameters;
    }

    public R.Z_2 r() {
        verifyThread();
        return tracks;
    }

    public void T() {
        refreshInfo();
    }
}
