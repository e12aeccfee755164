// Stand-in for the Flutter engine's render part (shrunk name) that a plugin binding is given; nothing renders here.
package renderer;

public class RenderConfig {
}
