package messaging;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** Stand-in for Flutter's BasicMessageChannel under the shrunk name the code calls. */
public class ApiRequest<T> extends BasicMessageChannel<T> {
    public interface Handler<T> extends BasicMessageChannel.MessageHandler<T> {}

    public ApiRequest(BinaryMessenger messenger, String name, MessageCodec<T> codec,
                      BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
