/*
 * Orders profiles by ascending status, then by a sort key that NameConverter derives from the
 * display name. Keys are cached in a map the caller supplies and compared in lowercase. Blank keys
 * come first, then keys starting with a–z, then 0–9, then anything else, with ties inside a group
 * broken by plain string order.
 */
package app.social.core;

import com.bytedance.quasavex.apilayer.user.data.PicoProfile;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import app.text.NameConverter;

public final class ProfileComparator implements Comparator<PicoProfile> {
    /**
     * This map is owned by the caller and filled during sorting, so reusing it across sorts avoids
     * computing keys again.
     */
    public final Map<String, String> nameCache;

    public ProfileComparator(Map<String, String> map) {
        this.nameCache = map;
    }

    @Override // java.util.Comparator
    public int compare(PicoProfile first, PicoProfile second) {
        int firstStatus = first.obtainStatus();
        int secondStatus = second.obtainStatus();
        if (firstStatus < secondStatus) {
            return -1;
        }
        // Equal statuses fall through to the name comparison.
        if (first.obtainStatus() > second.obtainStatus()) {
            return 1;
        }
        // sort keys are computed once per display name and cached
        String firstName = first.obtainDisplayName();
        Map<String, String> map = this.nameCache;
        String firstKey = map.get(firstName);
        if (firstKey == null) {
            firstKey = NameConverter.toSortKey(firstName, "");
            if (firstKey == null) {
                // A null key is stored as the empty string, which is later treated as blank and
                // sorts first.
                firstKey = "";
            }
            map.put(firstName, firstKey);
        }
        String secondName = second.obtainDisplayName();
        String secondKey = map.get(secondName);
        if (secondKey == null) {
            secondKey = NameConverter.toSortKey(secondName, "");
            if (secondKey == null) {
                secondKey = "";
            }
            map.put(secondName, secondKey);
        }
        String firstLower = firstKey.toLowerCase(Locale.ROOT);
        String secondLower = secondKey.toLowerCase(Locale.ROOT);
        if (kotlin.text.StringsKt.isBlank(firstLower)) {
            // blank keys sort first; two blank keys are equal
            return kotlin.text.StringsKt.isBlank(secondLower) ? 0 : -1;
        }
        if (kotlin.text.StringsKt.isBlank(secondLower)) {
            return 1;
        }
        // letters first, then digits, then everything else
        char firstChar = firstLower.charAt(0);
        // '{' follows 'z' and ':' follows '9', so the rank is 0 for a–z, 10 for 0–9 and 100 for
        // anything else.
        int firstRank = 'a' <= firstChar && firstChar < '{' ? 0 : '0' <= firstChar && firstChar < ':' ? 10 : 100;
        char secondChar = secondLower.charAt(0);
        int secondRank = 'a' <= secondChar && secondChar < '{' ? 0 : '0' <= secondChar && secondChar < ':' ? 10 : 100;
        // For example, "apple" against "9lives" gives 0 − 10 = −10, so apple comes first; two
        // letter keys fall back to compareTo.
        return firstRank != secondRank ? firstRank - secondRank : firstLower.compareTo(secondLower);
    }
}
