package app.social.core;

import com.bytedance.quasavex.apilayer.user.data.PicoProfile;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import app.text.NameConverter;

/**
 * Orders profiles by obtainStatus ascending, then by display-name sort key. The cache map is held
 * by reference, so every comparator built on the same map shares and fills it.
 */
public final class ProfileComparator implements Comparator<PicoProfile> {
    public final Map<String, String> nameCache;

    public ProfileComparator(Map<String, String> map) {
        this.nameCache = map;
    }

    @Override // java.util.Comparator
    public int compare(PicoProfile picoProfile, PicoProfile picoProfile2) {
        PicoProfile picoProfile3 = picoProfile;
        PicoProfile picoProfile4 = picoProfile2;
        int obtainStatus = picoProfile3.obtainStatus();
        int obtainStatus2 = picoProfile4.obtainStatus();
        // Status decides first; names are compared only when both statuses are equal.
        if (obtainStatus < obtainStatus2) {
            return -1;
        }
        if (picoProfile3.obtainStatus() > picoProfile4.obtainStatus()) {
            return 1;
        }
        // sort keys are computed once per display name and cached
        String obtainDisplayName = picoProfile3.obtainDisplayName();
        Map<String, String> map = this.nameCache;
        String sortKey = map.get(obtainDisplayName);
        if (sortKey == null) {
            sortKey = NameConverter.toSortKey(obtainDisplayName, "");
            // A null key is stored as "" so it is cached and not converted again.
            if (sortKey == null) {
                sortKey = "";
            }
            map.put(obtainDisplayName, sortKey);
        }
        String obtainDisplayName2 = picoProfile4.obtainDisplayName();
        String sortKey2 = map.get(obtainDisplayName2);
        if (sortKey2 == null) {
            sortKey2 = NameConverter.toSortKey(obtainDisplayName2, "");
            if (sortKey2 == null) {
                sortKey2 = "";
            }
            map.put(obtainDisplayName2, sortKey2);
        }
        // Lowercasing with Locale.ROOT keeps case and the device locale from changing the order.
        String lowerCase = sortKey.toLowerCase(Locale.ROOT);
        String lowerCase2 = sortKey2.toLowerCase(Locale.ROOT);
        if (kotlin.text.StringsKt.isBlank(lowerCase)) {
            // blank keys sort first; two blank keys are equal
            return kotlin.text.StringsKt.isBlank(lowerCase2) ? 0 : -1;
        }
        if (kotlin.text.StringsKt.isBlank(lowerCase2)) {
            return 1;
        }
        // letters first, then digits, then everything else
        char charAt = lowerCase.charAt(0);
        // '{' follows 'z' and ':' follows '9'. For example, "bob" against "7up" gives 0 - 10 =
        // -10, so "bob" comes first.
        int i = 'a' <= charAt && charAt < '{' ? 0 : '0' <= charAt && charAt < ':' ? 10 : 100;
        char charAt2 = lowerCase2.charAt(0);
        int i2 = 'a' <= charAt2 && charAt2 < '{' ? 0 : '0' <= charAt2 && charAt2 < ':' ? 10 : 100;
        return i != i2 ? i - i2 : lowerCase.compareTo(lowerCase2);
    }
}
