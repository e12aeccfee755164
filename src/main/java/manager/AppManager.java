package manager;

/** Application-wide singleton made once at start. */
public class AppManager {
    public static AppManager instance;
}
