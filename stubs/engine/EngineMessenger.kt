// Stand-in: shrunk name of the Flutter embedding's DartExecutor that the bridge code calls.
package engine

typealias EngineMessenger = io.flutter.embedding.engine.dart.DartExecutor
