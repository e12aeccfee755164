// Stand-in for the Flutter engine's DartExecutor under its shrunk name: the stand-in DartExecutor, the messenger plugins get.
package dart;

import io.flutter.embedding.engine.dart.DartExecutor;

import registry.PluginRegistry;

public class EngineHolder extends DartExecutor implements PluginRegistry {
}
