/*
 * Holds no state: it reads the static NativeVideoPlugin.instance on each send and posts to that
 * plugin's main-looper handler, so send may be called from any thread.
 */
package player;

import app.task.TaskRunnable;

/**
 * Takes the text typed in a chat overlay and sends it to Dart as "wpChatSend" through
 * TaskRunnable kind 18 on the registered plugin's channel; without a plugin the text is dropped.
 */
public final class ChatSender {
    public final void send(String text) {
        NativeVideoPlugin plugin = NativeVideoPlugin.instance;
        if (plugin != null) {
            plugin.handler.post(new TaskRunnable(18, plugin.channel, text));
        }
    }
}
