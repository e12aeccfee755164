// Stand-in for the Flutter engine's mouse-cursor system channel (shrunk name): the listener the cursor plugin sets.
// No Dart side runs, so no cursor request ever arrives.
package channels;

public class MouseCursorChannel {
    public interface CursorUpdateListener {
        void updateCursor(String cursorName);
    }

    public CursorUpdateListener listener;
}
