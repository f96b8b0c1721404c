// Stand-in for the media library's ExoPlayerImpl as imported by the host code; all state sits in app.player.ExoPlayerImpl.
package exoplayer;

public class ExoPlayerImpl extends app.player.ExoPlayerImpl {
}
