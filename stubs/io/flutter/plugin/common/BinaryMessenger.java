// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: a marker; the engine's DartExecutor is one.
package io.flutter.plugin.common;

public interface BinaryMessenger extends app.messaging.Messenger {
}
