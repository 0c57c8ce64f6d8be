/*
 * Maps the device's default locale onto a fixed list of supported locales and formats the result
 * as language strings. getCurrentLocale first looks for an entry matching both language and
 * country, then one matching language alone, and falls back to plain English. On either match,
 * matchChinese and matchSpanish may return a rewritten form of the device locale instead of the
 * list entry, so the result can carry a script or region the list lacks. getLanguageAndScript and
 * getLanguageTag format whatever locale that returns.
 */
package app.network.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

    // 支持的语言列表
    public static final List<Locale> supportedLocales = new ArrayList<>();

    static {
        supportedLocales.add(createLocale("cs", "", ""));
        supportedLocales.add(createLocale("da", "", ""));
        supportedLocales.add(createLocale("de", "", ""));
        supportedLocales.add(createLocale("el", "", ""));
        supportedLocales.add(createLocale("en", "", ""));
        supportedLocales.add(createLocale("en", "", "GB"));
        supportedLocales.add(createLocale("es", "", ""));
        supportedLocales.add(createLocale("es", "", "419"));
        supportedLocales.add(createLocale("fi", "", ""));
        supportedLocales.add(createLocale("fr", "", ""));
        supportedLocales.add(createLocale("it", "", ""));
        supportedLocales.add(createLocale("ja", "", ""));
        supportedLocales.add(createLocale("ko", "", ""));
        supportedLocales.add(createLocale("ms", "", ""));
        supportedLocales.add(createLocale("nb", "", ""));
        supportedLocales.add(createLocale("nl", "", ""));
        supportedLocales.add(createLocale("pl", "", ""));
        supportedLocales.add(createLocale("pt", "", "BR"));
        supportedLocales.add(createLocale("pt", "", "PT"));
        supportedLocales.add(createLocale("ro", "", ""));
        supportedLocales.add(createLocale("ru", "", ""));
        supportedLocales.add(createLocale("sv", "", ""));
        supportedLocales.add(createLocale("th", "", ""));
        supportedLocales.add(createLocale("tr", "", ""));
        supportedLocales.add(createLocale("zh", "", ""));
        supportedLocales.add(createLocale("zh", "", "HK"));
        supportedLocales.add(createLocale("zh", "", "TW"));
    }

    /**
     * In Locale.Builder an empty script or region clears that field, so ("es", "", "419") gives
     * es-419; an ill-formed value throws IllformedLocaleException.
     */
    public static Locale createLocale(String language, String script, String country) {
        return new Locale.Builder().setLanguage(language).setScript(script).setRegion(country).build();
    }

    public static String getLanguageAndScript() {
        Locale locale = getCurrentLocale();
        // Example: a zh-Hant-TW device gives "zh-Hant", and en-GB gives "en".
        if (TextUtils.isEmpty(locale.getScript())) {
            return locale.getLanguage();
        } else {
            return locale.getLanguage() + "-" + locale.getScript();
        }
    }

    public static String getLanguageTag() {
        // Example: an es-MX device has no exact match, falls to the language pass, and
        // matchSpanish turns it into "es-419".
        return getCurrentLocale().toLanguageTag();
    }

    public static Locale getCurrentLocale() {
        Locale current = Locale.getDefault();
        // The exact pass compares country too, so a device locale with no country matches only
        // entries whose country is also empty.
        for (Locale locale : supportedLocales) {
            //首先尝试完全匹配
            if (locale.getCountry().equals(current.getCountry()) && locale.getLanguage().equals(current.getLanguage())) {
                // Example: zh-Hant-HK matches the zh-HK entry, but matchChinese returns
                // zh-Hant-HK, keeping the script the entry lacks.
                Locale transform = matchChinese(current) ;
                if (transform != null){
                    return transform;
                }
                transform = matchSpanish(current) ;
                if (transform != null){
                    return transform ;
                }
                return locale;
            }

        }

        // Takes the first listed entry with the same language, so pt-AO gives pt-BR because pt-BR
        // is listed before pt-PT.
        for (Locale locale : supportedLocales) {
            //尝试语言匹配
            if (locale.getLanguage().equals(current.getLanguage())) {
                // Example: zh-Hans-CN has no exact match; here matchChinese returns zh-Hans with
                // no region.
                Locale transform = matchChinese(current) ;
                if (transform != null){
                    return transform;
                }
                transform = matchSpanish(current) ;
                if (transform != null){
                    return transform ;
                }
                return locale;
            }
        }
        // 如果没匹配成功，返回英语
        return new Locale("en");
    }

    /**
     * Returns null for non-Spanish locales, so the caller keeps the list entry.
     */
    public static Locale matchSpanish(Locale current) {
        if (!current.getLanguage().equals(new Locale("es").getLanguage() )){
            return null ;
        }
        Locale transform ;
        // Any region other than Spain becomes es-419, for example es-AR; no region or ES gives
        // plain es with no region.
        if (!TextUtils.isEmpty(current.getCountry()) && !current.getCountry().equalsIgnoreCase("ES") ){
            transform = new Locale( current.getLanguage(), "419") ;
        }else{
            transform = new Locale( current.getLanguage()) ;
        }
        return transform ;
    }

    /**
     * Returns null unless the language is Chinese.
     */
    public static Locale matchChinese(Locale current) {
        if ( !current.getLanguage().equals(new Locale("zh").getLanguage())){
            return null ;
        }
        Locale transform ;

        // Simplified script drops the region, so zh-Hans-SG gives zh-Hans.
        if ( current.getScript().equalsIgnoreCase("Hans")){
            transform = new Locale.Builder().setLanguage(current.getLanguage()).setScript(current.getScript()).setRegion("").build() ;
        }else if ( current.getScript().equalsIgnoreCase("Hant")){
            String country = current.getCountry() ;
            // Traditional script keeps HK or TW and maps any other region, including none, to HK;
            // for example zh-Hant-MO gives zh-Hant-HK.
            if ( !country.equalsIgnoreCase("HK") &&
                    !country.equalsIgnoreCase("TW") ){
                //默认给个 HK
                country = "HK" ;
            }
            transform = new Locale.Builder().setLanguage(current.getLanguage()).setScript(current.getScript()).setRegion(country).build() ;
        }else{
            // Without a Hans or Hant script the device locale is returned as is, so zh-CN stays
            // zh-CN although no such entry is listed.
            transform = current ;
        }
        return transform ;
    }
}
