// Stand-in for the media library's Player interface (readable name); Y.s_2 extends it and app.player.ExoPlayerImpl implements it.
package app.player;

public interface Player {
}
