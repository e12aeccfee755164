package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's StandardMessageCodec. Nothing reads the bytes here (there is no Dart
 * side), so a message is encoded as an empty buffer and decodes to null.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    @Override
    public ByteBuffer encodeMessage(Object message) {
        return message == null ? null : ByteBuffer.allocateDirect(0);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return null;
    }
}
