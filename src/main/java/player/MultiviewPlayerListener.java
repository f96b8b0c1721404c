package player;

import R.c0_2;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.fensatec.native_video.NativeMultiviewActivity;

import java.util.List;

import playback.RetryTask;
import ui.ImageSetter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for one multiview slot. Only state changes, video size changes and errors in z are
 * handled; every other callback does nothing, including d.
 */
public final class MultiviewPlayerListener implements R.K_2 {
    public final NativeMultiviewActivity activity;
    public final FrameLayout container;
    public final int index;
    public final Y.F_2 player;
    public final MultiEntry retryPolicy;
    public final TextureView textureView;

    public MultiviewPlayerListener(NativeMultiviewActivity nativeMultiviewActivity, int i, Y.F_2 exoPlayer, MultiEntry multiEntry, FrameLayout frameLayout, TextureView textureView) {
        this.activity = nativeMultiviewActivity;
        this.index = i;
        this.player = exoPlayer;
        this.retryPolicy = multiEntry;
        this.container = frameLayout;
        this.textureView = textureView;
    }

    @Override // R.K_2
    public final void A(float volume) {
    }

    @Override // R.K_2
    public final void B(R.I_2 param1) {
    }

    @Override // R.K_2
    public final void C(boolean shuffleModeEnabled) {
    }

    @Override // R.K_2
    public final void a(int reason) {
    }

    @Override // R.K_2
    public final void b(int playbackState) {
        // Reaching state 3 resets this slot's retry count to zero, so later errors get the full
        // retry allowance again.
        if (playbackState == 3) {
            this.activity.cache.put(this.index, Integer.valueOf(0));
            this.activity.updateSelection();
        }
    }

    @Override // R.K_2
    public final void c(int repeatMode) {
    }

    @Override // R.K_2
    public final void d(R.H_2 error) {
    }

    @Override // R.K_2
    public final void f(T.c_2 cues) {
    }

    @Override // R.K_2
    public final void g(R.z_2 mediaItem, int reason) {
    }

    @Override // R.K_2
    public final void j(R.X_2 playbackParameters) {
    }

    @Override // R.K_2
    public final void k(R.E_2 param1) {
    }

    @Override // R.K_2
    public final void l(int param1, int param2) {
    }

    @Override // R.K_2
    public final void m(c0_2 videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "vs");
        // The resize is posted to the activity handler instead of running inside this callback.
        this.activity.handler.post(new ImageSetter(this.activity, this.container, this.textureView, videoSize, 10));
    }

    @Override // R.K_2
    public final void o(boolean isPlaying) {
    }

    @Override // R.K_2
    public final void p(int reason, R.L_2 param1, R.L_2 param2) {
    }

    @Override // R.K_2
    public final void q(R.C_2 player) {
    }

    @Override // R.K_2
    public final void r(boolean loading) {
    }

    @Override // R.K_2
    public final void s(R.J_2 tracks) {
    }

    @Override // R.K_2
    public final void u(List list) {
    }

    @Override // R.K_2
    public final void v(R.Z_2 metadata) {
    }

    @Override // R.K_2
    public final void w(int state, boolean playWhenReady) {
    }

    @Override // R.K_2
    public final void x(int level, boolean muted) {
    }

    @Override // R.K_2
    public final void z(R.H_2 error) {
        Intrinsics.checkNotNullParameter(error, "error");
        int i = this.index;
        NativeMultiviewActivity nativeMultiviewActivity = this.activity;
        // Retry counts are kept per slot in the activity cache, keyed by slot index. A missing
        // entry counts as zero.
        Integer num = (Integer) nativeMultiviewActivity.cache.get(i);
        int retries = (num != null ? num.intValue() : 0) + 1;
        nativeMultiviewActivity.cache.put(i, Integer.valueOf(retries));
        // Each error raises the count. Retries are posted 1.5 s later and stop once the count
        // exceeds maxChannels. The count keeps rising until state 3 resets it.
        if (retries <= nativeMultiviewActivity.maxChannels) {
            nativeMultiviewActivity.handler.postDelayed(new RetryTask(this.activity, this.player, this.retryPolicy, 7), 1500L);
        }
    }
}
