// Stand-in for the Flutter path_provider plugin's generated messages (shrunk names): called members only.
package io.flutter.plugins.pathprovider;

import java.util.ArrayList;

public final class Messages {
    public interface a_2 {
    }

    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add(null);
        return list;
    }
}
