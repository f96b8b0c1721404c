// Stand-in for the media library's renderer EventDispatcher: the handler events are posted on and the client they go to.
package app.events;

public final class EventHub {
    public final Object handler;
    public final Object client;

    public EventHub(Object handler, Object client) {
        this.handler = handler;
        this.client = client;
    }
}
