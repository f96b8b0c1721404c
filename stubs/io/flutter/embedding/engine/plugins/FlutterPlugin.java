// Stand-in for Flutter's FlutterPlugin and its FlutterPluginBinding (application context and messenger).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    /**
     * Default no-op here; in Flutter's FlutterPlugin, onDetachedFromEngine has no default and must
     * be implemented.
     */
    default void onDetachedFromEngine(FlutterPluginBinding binding) {}

    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
