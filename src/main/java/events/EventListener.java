package events;

/**
 * Listener of the app's event bus (events.Analytics). The bus calls onEvent; screens override whichever of the
 * event hooks they use (each default passes the event on to the next), and the file-list hooks onFileUpdated/onFileRemoved.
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

    default void onFileUpdated(pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo info, boolean state) {
    }

    default void onFileRemoved(pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo info) {
    }
}
