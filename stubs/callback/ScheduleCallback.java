// Stand-in for Firebase datatransport's TransportScheduleCallback (shrunk name; nothing is sent here): the result of
// scheduling an event, null when it was scheduled.
package callback;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
