package com.quasavex.mrc.business.net;

/**
 * One block of a CMS page: its template name and the texts and image it carries.
 */
public final class CmsTemplate {
    private String template;
    private String title;
    private String content;
    private String image;

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
