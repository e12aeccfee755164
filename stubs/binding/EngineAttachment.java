// Stand-in for the Flutter engine's plugin binding (shrunk name): the application context and the messenger a plugin is given.
package binding;

import android.content.Context;

import dart.EngineHolder;
import registry.PluginRegistry;

public class EngineAttachment {
    public final Context applicationContext;
    public final PluginRegistry pluginRegistry;

    public EngineAttachment(Context applicationContext, EngineHolder engineHolder) {
        this.applicationContext = applicationContext;
        this.pluginRegistry = engineHolder;
    }
}
