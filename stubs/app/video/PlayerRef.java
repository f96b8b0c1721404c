// Stand-in for the media library's VideoRendererEventListener: the type a video event hub's client has.
package app.video;

public interface PlayerRef {
}
