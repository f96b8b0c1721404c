// Stand-in for the media library's AudioSink.AudioTrackConfig: a type handed from the sink to the event hub.
package app.audio;

public final class AppHost {
}
