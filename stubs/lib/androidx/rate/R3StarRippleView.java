// Stand-in for lib.androidx.rate.R3StarRippleView (an in-house ripple view behind the rate stars that no
// registry serves): a plain View with only the members the rate dialog's listeners use.
package lib.androidx.rate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class R3StarRippleView extends View {
    public float rippleRadius;
    public float rippleAlpha;
    public boolean stopped;

    public R3StarRippleView(Context context) {
        super(context);
    }

    public R3StarRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAnimationUpdate(ValueAnimator animator) {
    }

    public interface RippleEndCallback {
        void onRippleEnd();
    }

    public interface RippleCallback extends RippleEndCallback {
        void onRippleFinished();

        default void onRippleEnd() {
            onRippleFinished();
        }
    }
}
