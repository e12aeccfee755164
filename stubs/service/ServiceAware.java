// Stand-in for the Flutter engine's ServiceAware plugin type (shrunk name): a plugin that attaches to a service.
package service;

public interface ServiceAware {
}
