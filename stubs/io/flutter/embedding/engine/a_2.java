// Stand-in for the Flutter engine under its shrunk name (a): the Dart executor and the render part that
// FlutterEngineConnectionRegistry reads. No Dart runs.
package io.flutter.embedding.engine;

import dart.EngineHolder;
import renderer.RenderConfig;

public class a_2 {
    public static class RenderHolder {
        public final RenderConfig a = new RenderConfig();
    }

    public final EngineHolder a = new EngineHolder();
    public final RenderHolder d = new RenderHolder();
}
