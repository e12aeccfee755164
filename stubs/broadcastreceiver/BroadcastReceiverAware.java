// Stand-in for the Flutter engine's BroadcastReceiverAware plugin type (shrunk name): a plugin that attaches to a broadcast receiver.
package broadcastreceiver;

public interface BroadcastReceiverAware {
}
