// Stand-in for the media library's ExoPlayer interface (R8 name Y.s_2).
package Y;

public interface s_2 extends app.player.Player {
}
