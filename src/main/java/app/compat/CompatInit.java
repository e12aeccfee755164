package app.compat;

/** Called before a LocaleList is built; nothing needs setting up on this host. */
public final class CompatInit {
    public static void ensureInit() {}
}
