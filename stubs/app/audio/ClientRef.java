// Stand-in for the media library's AudioRendererEventListener: the type an audio event hub's client has.
package app.audio;

public interface ClientRef {
}
