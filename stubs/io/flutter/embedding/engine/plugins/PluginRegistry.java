// Stand-in for Flutter's engine plugin registry: add attaches a plugin to the engine (and to the activity if it is
// ActivityAware and the engine has one), get finds it by class, removeAll detaches all.
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class PluginRegistry {
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final ActivityPluginBinding activityBinding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding, ActivityPluginBinding activityBinding) {
        this.binding = binding;
        this.activityBinding = activityBinding;
    }

    /** A second plugin of the same class is ignored, as Flutter does. */
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) return;
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        // Only ActivityAware is handled; Flutter's registry also attaches ServiceAware,
        // BroadcastReceiverAware and ContentProviderAware plugins.
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public <T extends FlutterPlugin> T get(Class<T> type) {
        return type.cast(plugins.get(type));
    }

    public void removeAll() {
        List<FlutterPlugin> attached = new ArrayList<>(plugins.values());
        plugins.clear();
        for (FlutterPlugin plugin : attached) {
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
    }
}
