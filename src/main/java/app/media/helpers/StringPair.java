/*
 * Mutable key-value pair of strings; both fields start empty rather than null.
 */
package app.media.helpers;

public class StringPair {
    public String key = "";
    public String value = "";
}
