/*
 * One shared Gson instance with default settings for JSON conversion.
 */
package app.config;

import com.google.gson.Gson;

public class GsonHolder {
    public static final Gson gson = new Gson();
}
