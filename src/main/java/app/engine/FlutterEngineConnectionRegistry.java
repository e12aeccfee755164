/*
 * Tracks plugins added to an engine. The constructor builds an EngineAttachment from the context
 * and the engine's EngineHolder. addPlugin stores a plugin under its class and passes it, with
 * that attachment's PluginRegistry, to PathProviderBridge. It then gives the plugin the
 * attachment's application context and files it in each of the four component maps whose interface
 * it implements. All the maps are keyed by the same class object.
 */
package app.engine;

import android.content.Context;
import android.os.Trace;

import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Objects;

import activity.ActivityAware;
import binding.EngineAttachment;
import broadcastreceiver.BroadcastReceiverAware;
import contentprovider.ContentProviderAware;
import dart.EngineHolder;
import registry.PluginRegistry;
import renderer.RenderConfig;
import service.ServiceAware;

/**
 * Keeps the plugins added to an engine, also grouped by the component types they are aware of.
 */
public final class FlutterEngineConnectionRegistry {
    /**
     * Keyed by class; a class already present makes addPlugin return without changing anything.
     */
    public final HashMap plugins = new HashMap();
    public final HashMap activityAwares = new HashMap();
    public final HashMap serviceAwares = new HashMap();
    public final HashMap broadcastReceiverAwares = new HashMap();
    public final HashMap contentProviderAwares = new HashMap();
    public final io.flutter.embedding.engine.a_2 flutterEngine;
    public final EngineAttachment engineAttachment;

    public FlutterEngineConnectionRegistry(Context context, io.flutter.embedding.engine.a_2 flutterEngine) {
        this.flutterEngine = flutterEngine;
        EngineHolder engineHolder = flutterEngine.a;
        RenderConfig renderConfig = flutterEngine.d.a;
        this.engineAttachment = new EngineAttachment(context, engineHolder);
    }

    public final void addPlugin(io.flutter.plugins.pathprovider.a_2 plugin) {
        Class<? extends io.flutter.plugins.pathprovider.a_2> cls = io.flutter.plugins.pathprovider.a_2.class;
        // The trace section opened here is closed in the finally block, so the duplicate return
        // and any exception still end it.
        Trace.beginSection(AppUtils.ellipsize("FlutterEngineConnectionRegistry#add " + cls.getSimpleName()));
        try {
            // The key is the class literal, not plugin.getClass(), so every plugin passed here
            // shares one slot and only the first one is kept.
            if (this.plugins.containsKey(cls)) {
                Objects.toString(this.flutterEngine);
                return;
            }
            HashMap hashMap = this.plugins;
            EngineAttachment engineAttachment = this.engineAttachment;
            // Stored before the bridge call, so the plugin counts as added even if that call
            // throws.
            hashMap.put(cls, plugin);
            PluginRegistry pluginRegistry = engineAttachment.pluginRegistry;
            try {
                com.lorretec.wpslib.fc.hssf.formula.PathProviderBridge.registerPathProviderHandlers(pluginRegistry, plugin);
            } catch (Exception unused) {
            }
            plugin.a_5 = engineAttachment.applicationContext;
            // One plugin can land in several of these maps, each under the same class key.
            if ((Object) plugin instanceof ActivityAware) {
                this.activityAwares.put(cls, (ActivityAware) (Object) plugin);
            }
            if ((Object) plugin instanceof ServiceAware) {
                this.serviceAwares.put(cls, (ServiceAware) (Object) plugin);
            }
            if ((Object) plugin instanceof BroadcastReceiverAware) {
                this.broadcastReceiverAwares.put(cls, (BroadcastReceiverAware) (Object) plugin);
            }
            if ((Object) plugin instanceof ContentProviderAware) {
                this.contentProviderAwares.put(cls, (ContentProviderAware) (Object) plugin);
            }
        } finally {
            Trace.endSection();
        }
    }
}
