// Stand-in for the Flutter engine's loader (shrunk name): it only keeps its FlutterJNI and executor; nothing is loaded.
package runner;

import java.util.concurrent.ExecutorService;

import io.flutter.embedding.engine.FlutterJNI;

public class DartTaskRunner {
    public final FlutterJNI flutterJNI;
    public final ExecutorService executor;

    public DartTaskRunner(FlutterJNI flutterJNI, ExecutorService executor) {
        this.flutterJNI = flutterJNI;
        this.executor = executor;
    }
}
