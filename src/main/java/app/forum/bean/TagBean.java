/*
 * Empty class with a public no-argument constructor and no state.
 */
package app.forum.bean;

public class TagBean {
    public TagBean() {}
}
