/*
 * Names each new thread with a fixed prefix and a running counter, so pool threads can be told
 * apart in traces.
 */
package flutter.executor;

import java.util.concurrent.ThreadFactory;

public final class FlutterThreadFactory implements ThreadFactory {
  public int threadCount = 0;

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable);
    // The counter is read before it is incremented, so the first thread gets suffix 0 and the next
    // gets 1.
    thread.setName("flutter-worker-" + threadCount++);
    return thread;
  }
}
