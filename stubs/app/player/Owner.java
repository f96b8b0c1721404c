// Stand-in for the media library's ExoPlayerImpl.ComponentListener: the renderer events' client, tied to its player.
package app.player;

public final class Owner implements app.audio.ClientRef, app.video.PlayerRef {
    public final ExoPlayerImpl player;

    public Owner(ExoPlayerImpl player) {
        this.player = player;
    }
}
