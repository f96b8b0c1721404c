// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: a marker (with its TaskQueue type); the engine's
// DartExecutor is one.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A queue a channel's handler may run on (a type only). */
    interface TaskQueue {
    }
}
