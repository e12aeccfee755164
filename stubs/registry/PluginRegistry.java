// Stand-in for the Flutter engine's plugin-binding messenger type (shrunk name): a BinaryMessenger.
package registry;

import io.flutter.plugin.common.BinaryMessenger;

public interface PluginRegistry extends BinaryMessenger {
}
