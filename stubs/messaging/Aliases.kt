// Stand-ins: shrunk names of Flutter's BinaryMessenger and MessageCodec that the bridge code calls.
package messaging

typealias PluginRegistry = io.flutter.plugin.common.BinaryMessenger
typealias RequestParams = io.flutter.plugin.common.MessageCodec<Any?>
