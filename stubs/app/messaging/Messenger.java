// Stand-in for Flutter's BinaryMessenger as the channel classes (app.channel.ChannelClient) take it; a marker.
package app.messaging;

public interface Messenger {
}
