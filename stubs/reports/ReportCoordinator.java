// Stand-in for Crashlytics' report uploader (shrunk package name).
package reports;

public final class ReportCoordinator {
}
