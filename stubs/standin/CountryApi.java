/*
 * Stand-in for the user-API server's country list, /getCountryByVersion, that the sign-up page's
 * region picker asks: every region the JDK knows, by its ISO code, named in the default language.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class CountryApi implements StandInHost.Api {
    @Override
    public Object answer(StandInHost.Call call) {
        if (!call.path.equals("/getCountryByVersion")) {
            return null;
        }
        JsonArray countries = new JsonArray();
        for (String code : Locale.getISOCountries()) {
            JsonObject country = new JsonObject();
            country.addProperty("code", code);
            country.addProperty("name", new Locale("", code).getDisplayCountry());
            countries.add(country);
        }
        JsonObject data = new JsonObject();
        data.add("country", countries);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }
}
