// Stand-in for Flutter's ActivityAware: a plugin told about the activity its engine runs in.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    /**
     * Defaults here; Flutter's ActivityAware declares these abstract.
     */
    default void onDetachedFromActivityForConfigChanges() {}

    default void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {}

    default void onDetachedFromActivity() {}
}
