/*
 * Mutable holder pairing a primary host with a backup host, both empty by default.
 */
package app.cdn;

public class ResourceConfig {

    public String host = "";

    public String backupHost = "";
}
