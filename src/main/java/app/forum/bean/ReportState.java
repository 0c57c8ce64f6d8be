/*
 * Holds an enabled flag and an int level, which default to false and zero.
 */
package app.forum.bean;

public class ReportState {
    public boolean enabled;
    public int level;
}
