// Stand-in for Crashlytics' deferred native component proxy (shrunk package name): the component it holds.
package nativecomponent;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();
}
