// Stand-in for the bundled ad-mediation library's ad-unit base that its Pangle video adapter extends (shrunk package
// name; not served here): only the log tag that ads.nativead.PangleVideoLogger overrides.
package mediation;

public abstract class AdUnit {
    public abstract String getLogTag();
}
