/*
 * Gson TypeToken capturing a list-of-strings type; TrustedDomainProvider parses with it.
 */
package app.config.bundled;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListStringTypeToken extends TypeToken<List<? extends String>> {
}
