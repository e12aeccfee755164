package codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Flutter engine's UTF-8 message bytes (as in io.flutter.plugin.common.StringCodec, no registry
 * serves it): text to a direct buffer and back.
 */
public final class MessageBytes {
    private MessageBytes() {
    }

    public static ByteBuffer encodeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    public static String decodeUtf8(ByteBuffer buffer) {
        byte[] bytes;
        int offset;
        int length = buffer.remaining();
        if (buffer.hasArray()) {
            bytes = buffer.array();
            offset = buffer.arrayOffset();
        } else {
            bytes = new byte[length];
            buffer.get(bytes);
            offset = 0;
        }
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }
}
