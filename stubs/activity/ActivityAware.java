// Stand-in for the Flutter engine's ActivityAware plugin type (shrunk name): a plugin that attaches to an activity.
package activity;

public interface ActivityAware {
}
