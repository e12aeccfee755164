/*
 * When an animation ends, puts its array of animators back into a queue for reuse and removes all
 * listeners from the finished animator. Before queuing, every animator in the array has its target
 * set to null, so the queue holds no references to views.
 */
package app.filelist;

import app.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AnimatorRecycleListener extends AnimatorListenerAdapter {
    final private AnimatorPool pool;
    final private Queue queue;
    final private Animator[] animators;
    final private Animator animator;

    public AnimatorRecycleListener(AnimatorPool pool, Animator[] animatorArr, LinkedBlockingQueue arrayBlockingQueue, Animator animator) {
        this.pool = pool;
        this.animators = animatorArr;
        this.queue = arrayBlockingQueue;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Throws NullPointerException here if pool is null, before any recycling happens.
        pool.getClass();
        Animator[] animatorArr = animators;
        // A null or empty array is not queued, but the listeners are still removed below.
        if (animatorArr != null && animatorArr.length > 0) {
            for (Animator animator: animators){
                animator.setTarget(null);
            }
            Queue queue = this.queue;
            // offer never blocks; on a full bounded queue it returns false and the array is simply
            // not kept.
            boolean flag = queue.offer(animators);
            if (!flag) {
                StringDecoder.decode("","");
                 queue.size();
            }
        }
        // Runs in every case, so this listener is not called again for later runs of the animator.
        animator.removeAllListeners();
    }
}
