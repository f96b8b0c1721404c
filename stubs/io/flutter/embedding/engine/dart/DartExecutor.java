// Stand-in for Flutter's DartExecutor: no Dart VM runs; it is the engine's BinaryMessenger that channels are built on.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor implements BinaryMessenger {
}
