// Stand-in for the Flutter path_provider plugin's API implementation (shrunk name): its context.
package io.flutter.plugins.pathprovider;

import android.content.Context;

public class a_2 implements Messages.a_2 {
    public Context a_5;
}
