package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Stand-in for Flutter's MessageCodec. */
public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
