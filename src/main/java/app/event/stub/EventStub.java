/*
 * Declares an empty public class with no members or behavior.
 */
package app.event.stub;

public class EventStub {
}
