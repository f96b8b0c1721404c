// Stand-in for the media library's Player.Listener (R8 name R.K_2): b = state, z/d = error, f = cues, m = video size, v = tracks, p = discontinuity, C = isPlaying, A = volume.
package R;

import java.util.List;

public interface K_2 {
    default void A(float volume) {}

    default void B(I_2 availableCommands) {}

    default void C(boolean isPlaying) {}

    default void a(int reason) {}

    default void b(int playbackState) {}

    default void c(int reason) {}

    default void d(H_2 error) {}

    default void f(T.c_2 cues) {}

    default void g(z_2 mediaItem, int reason) {}

    default void j(X_2 parameters) {}

    default void k(E_2 metadata) {}

    default void l(int width, int height) {}

    default void m(c0_2 videoSize) {}

    default void o(boolean enabled) {}

    default void p(int reason, L_2 oldPosition, L_2 newPosition) {}

    default void q(C_2 metadata) {}

    default void r(boolean loading) {}

    default void s(J_2 metadata) {}

    default void u(List cues) {}

    default void v(Z_2 tracks) {}

    default void w(int reason, boolean playWhenReady) {}

    default void x(int volume, boolean muted) {}

    default void z(H_2 error) {}
}
