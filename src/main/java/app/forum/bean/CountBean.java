/*
 * Mutable holder for one int value, which starts at zero.
 */
package app.forum.bean;

public class CountBean {
    public int value;
}
