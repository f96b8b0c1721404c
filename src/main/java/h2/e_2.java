package h2;

import app.task.TaskRunnable;

import player.NativeVideoPlugin;

/**
 * Takes the text typed in a chat overlay (kind 7) and sends it to Dart as "wpChatSend" through
 * TaskRunnable kind 18 on the registered plugin's channel; without a plugin the text is dropped.
 */
public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    public final void send(String text) {
        NativeVideoPlugin plugin = NativeVideoPlugin.instance;
        if (plugin != null) {
            plugin.handler.post(new TaskRunnable(18, plugin.channel, text));
        }
    }
}
