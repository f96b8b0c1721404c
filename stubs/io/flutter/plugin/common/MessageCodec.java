// Stand-in for Flutter's MessageCodec: the type a channel is built with; nothing is encoded here.
package io.flutter.plugin.common;

public interface MessageCodec {
}
