/*
 * Default value provider that parses a bundled JSON array of domain names into a List of strings,
 * using ListStringTypeToken for the generic type.
 */
package app.config.bundled;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.Gson;

import java.util.List;

public final class TrustedDomainProvider implements IDefaultValueProvider<List<? extends String>> {
    @Override
    public List<String> create() {
        // A fresh list is parsed on each call; getType() supplies the full List-of-String type,
        // which a plain Class argument could not carry.
        return new Gson().fromJson(TRUSTED_DOMAIN_CONFIG, new ListStringTypeToken().getType());
    }

    // @language=json5
    private static final String TRUSTED_DOMAIN_CONFIG = "\n" +
            "        [\n" +
            "            \"cdn-intl.example\",\n" +
            "            \"parent-dev.example\",\n" +
            "            \"parent.example\",\n" +
            "            \"vendor-xr.example\",\n" +
            "            \"vendor.example\"\n" +
            "        ]\n" +
            "        ";
}
