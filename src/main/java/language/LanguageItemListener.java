package language;

/** Told by LanguageAdapter which language the user picked. */
public interface LanguageItemListener {
    default void onLanguageSelected(String language) {
    }
}
