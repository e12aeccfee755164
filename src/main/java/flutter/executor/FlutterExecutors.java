/*
 * Process-wide holder. On the first getInstance call it creates a cached thread pool whose threads
 * come from FlutterThreadFactory, a DartTaskRunner built on a new FlutterJNI and that pool, and a
 * FlutterJNI.c_2, and it keeps all three together.
 */
package flutter.executor;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runner.DartTaskRunner;

public final class FlutterExecutors {
  public static FlutterExecutors instance;

  public final DartTaskRunner taskQueues;
  public final FlutterJNI.c_2 jniInit;
  public final ExecutorService executor;

  public FlutterExecutors(DartTaskRunner taskQueues, FlutterJNI.c_2 jniInit, ExecutorService executor) {
    this.taskQueues = taskQueues;
    this.jniInit = jniInit;
    this.executor = executor;
  }

  /**
   * The objects are built only on the first call. Later calls return the stored instance, and the
   * cached pool creates threads on demand.
   */
  public static FlutterExecutors getInstance() {
    if (instance == null) {
      FlutterJNI.c_2 jniInit = new FlutterJNI.c_2();
      ExecutorService executor = Executors.newCachedThreadPool(new FlutterThreadFactory());
      DartTaskRunner taskQueues = new DartTaskRunner(new FlutterJNI(), executor);
      instance = new FlutterExecutors(taskQueues, jniInit, executor);
    }
    return instance;
  }
}
