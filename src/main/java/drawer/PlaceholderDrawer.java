package drawer;

import android.content.Context;

/** Set up by the application on a first start (no usage record yet); nothing else is called on it. */
public final class PlaceholderDrawer {
    public static Context context;

    public static void init(Context context) {
        PlaceholderDrawer.context = context.getApplicationContext();
    }
}
