// Stand-in for Flutter's FlutterEngine: no Dart VM and no rendering; it holds the messenger (DartExecutor) and the
// plugin registry. Made from an Activity, ActivityAware plugins are attached to that activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        // Binds to an Activity at construction; Flutter attaches activities later through the
        // engine's activity control surface.
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor),
                context instanceof Activity ? new ActivityPluginBinding((Activity) context) : null);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin. */
    public void destroy() {
        plugins.removeAll();
    }
}
