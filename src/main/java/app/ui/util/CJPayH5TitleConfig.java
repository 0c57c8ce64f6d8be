package app.ui.util;

/**
 * One button of the dialog that a page's back-block shows: its title, colour, font weight and
 * the action it takes.
 */
public class CJPayH5TitleConfig {
    public String title = "";
    public String color = "";
    public int fontWeight;
    public int action;
}
