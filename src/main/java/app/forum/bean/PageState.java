/*
 * Mutable holder for an index, an enabled flag and a count, all set together.
 */
package app.forum.bean;

public class PageState {
    public int index;
    public boolean enabled;
    public int count;

    public PageState(int index, boolean enabled, int count) {
        this.index = index;
        this.enabled = enabled;
        this.count = count;
    }
}
