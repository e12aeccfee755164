package focus;

import android.view.View;

/** View tests (app.util3.MiscHelpers is one: the focused view). */
public final class ViewMatcher {
    private ViewMatcher() {
    }

    public interface Predicate {
        boolean matches(View view);
    }
}
