/*
 * Read-only Gson model with four string fields, each null when the reply leaves it out. Nothing
 * here checks that image or url is a well-formed address.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A banner resource: a picture that opens a link. */
@Keep
public class BeanResource {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
