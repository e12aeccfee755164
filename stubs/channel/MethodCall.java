package channel;

/**
 * Stands in for the Flutter engine's io.flutter.plugin.common.MethodCall (no registry serves it), under the shrunk
 * name app.share.AppUtils uses: a method name and its arguments.
 */
public final class MethodCall {
    public final Object arguments;
    public final Object method;

    public MethodCall(Object arguments, Object method) {
        this.arguments = arguments;
        this.method = method;
    }
}
