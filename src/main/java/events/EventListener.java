package events;

/**
 * Listener of the app's event bus (events.Analytics). The bus calls onEvent; screens override whichever of the
 * event hooks they use (each default passes the event on to the next) (file-list hooks onFileUpdated/onFileRemoved
 * belong here too once R3DocxFileInfo builds).
 */
public interface EventListener {
    default void onEvent(String... args) {
        onEventReceived(args);
    }

    default void onEventReceived(String... args) {
        onSplashAction(args);
    }

    default void onSplashAction(String... args) {
        onSearchEvent(args);
    }

    default void onSearchEvent(String... args) {
    }

    default void onPositionChanged(int pos) {
    }

    default int getCurrentTab() {
        return 0;
    }
}
