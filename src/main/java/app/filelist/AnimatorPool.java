/*
 * Holds a shared, bounded queue of animator arrays, reached lazily through SingletonHolder,
 * together with a lock object kept alongside it.
 */
package app.filelist;

import app.crypto.StringDecoder;

import android.animation.Animator;

import java.util.concurrent.LinkedBlockingQueue;

public class AnimatorPool {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Bounded to 30 entries, so offer returns false once 30 arrays are queued.
     */
    public final LinkedBlockingQueue<Animator[]> animatorPool = new LinkedBlockingQueue<>(30);
    public final PoolLock lock = new PoolLock();

    static {
        StringDecoder.decode("","");
    }

    public static final class SingletonHolder {
        public static final AnimatorPool INSTANCE = new AnimatorPool();
    }

    public static class PoolLock{
    }
}
