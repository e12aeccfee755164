// Stand-in for Crashlytics' native component (shrunk package name).
package nativecomponent;

public interface NativeComponent {
}
