/*
 * Thread factory that gives every thread it creates the same name and daemon flag.
 */
package app.network2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
      this.threadName = threadName;
      this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
      final Thread result = new Thread(r, threadName);
      // setDaemon must run before the thread starts; the thread is returned unstarted, so the flag
      // always applies.
      result.setDaemon(daemon);
      return result;
    }
}
