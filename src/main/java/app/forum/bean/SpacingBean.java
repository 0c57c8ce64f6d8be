/*
 * Class with no fields whose constructor takes an index, a flag and a count.
 */
package app.forum.bean;

public class SpacingBean {
    public SpacingBean(int index, boolean enabled, int count) {

    }
}
