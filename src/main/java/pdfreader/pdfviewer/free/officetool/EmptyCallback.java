/*
 * Network listener that adds nothing of its own; R3Application installs it on NetworkMonitor.
 */
package pdfreader.pdfviewer.free.officetool;

import app.network.NetworkMonitor;

public final class EmptyCallback implements NetworkMonitor.NetworkListener {}
