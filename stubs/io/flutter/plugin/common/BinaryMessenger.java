package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for Flutter's BinaryMessenger (called members only). */
public interface BinaryMessenger {
    interface TaskQueue {}

    /** A queue for handlers that run off the platform thread; here handlers run where messages arrive. */
    default TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {};
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
