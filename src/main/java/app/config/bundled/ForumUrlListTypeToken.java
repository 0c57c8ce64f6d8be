/*
 * Gson TypeToken capturing the generic list-of-LocalUrlItem type for deserialization.
 */
package app.config.bundled;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ForumUrlListTypeToken extends TypeToken<List<? extends LocalUrlItem>> {
}
