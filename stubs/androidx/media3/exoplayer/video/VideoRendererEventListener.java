// Stand-in for the media library's VideoRendererEventListener and its EventDispatcher: the handler events are posted
// on and the listener they go to.
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public final Object handler;
        public final Object listener;

        public EventDispatcher(Object handler, Object listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
