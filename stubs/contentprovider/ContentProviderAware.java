// Stand-in for the Flutter engine's ContentProviderAware plugin type (shrunk name): a plugin that attaches to a content provider.
package contentprovider;

public interface ContentProviderAware {
}
