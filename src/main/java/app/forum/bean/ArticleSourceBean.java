/*
 * Pairs a source string with an enabled flag, both set at construction.
 */
package app.forum.bean;

public final class ArticleSourceBean {
    public ArticleSourceBean(String from, boolean enabled) {
        this.from = from;
        this.enabled = enabled;
    }

    public String from;
    public boolean enabled;
}
