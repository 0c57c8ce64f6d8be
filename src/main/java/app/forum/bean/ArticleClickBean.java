/*
 * Holds an item id, a category name and a tab name, each copied from the matching constructor
 * argument.
 */
package app.forum.bean;

public final class ArticleClickBean {

    public String itemId;
    public String categoryName;
    public String tabName;

    public ArticleClickBean(String itemId, String categoryName, String subcategoryName,
                     String tabName, String cellType) {
        this.itemId = itemId;
        this.categoryName = categoryName;
        this.tabName = tabName;
    }
}
