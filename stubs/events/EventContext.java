// Stand-in for Firebase datatransport's transport context (shrunk package name; nothing sends here): a type app.util3.CallbackAdapter passes on.
package events;

public class EventContext {
}
