/*
 * Declares an empty public class with no members of its own.
 */
package app.recorder;

public class CaptureStub {
}
