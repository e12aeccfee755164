package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for the Flutter embedding's DartExecutor. There is no Dart side: messages are kept
 * (channel names in sent order) and never answered; handlers are only registered.
 */
public class DartExecutor implements BinaryMessenger {
    public final List<String> sentChannels = new ArrayList<>();
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sentChannels.add(channel);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }
}
