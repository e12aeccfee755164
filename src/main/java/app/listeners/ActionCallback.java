package app.listeners;

/** The two choices of the photo-source sheet: camera (primary button) or gallery (secondary button). */
public interface ActionCallback {
    void onCamera();

    void onGallery();

    default void onPrimaryAction() {
        onCamera();
    }

    default void onSecondaryAction() {
        onGallery();
    }
}
