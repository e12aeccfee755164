package callback;

/**
 * Type of the welcome open-ad screen's captured callback (ui.PlaceholderDrawer, which holds the screen); the
 * recovered code calls no member of it. (app.pdf.tasks.TaskDispatcher kind 0's cast of this name reads PdfUriLoader.)
 */
public interface ActivityCallback {
}
