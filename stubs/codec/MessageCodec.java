package codec;

import java.nio.ByteBuffer;

import channel.MethodCall;

/**
 * Stands in for the Flutter engine's method codec (io.flutter.plugin.common.MethodCodec, no registry serves it),
 * under the shrunk name app.share.AppUtils implements; only the members it overrides.
 */
public interface MessageCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer buffer);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorDetails);

    ByteBuffer encodeEvent(String eventName, String topic, Object data);
}
