package app.text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Turns a display name into the key names are sorted by: each Chinese character becomes its
 * pinyin (lowercase, no tone), joined by separator; other characters stay as they are.
 */
public final class NameConverter {
    private NameConverter() {
    }

    public static String toSortKey(String name, String separator) {
        if (name == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (Exception ignored) {
                // not a convertible character: kept as it is
            }
            if (pinyin != null && pinyin.length > 0) {
                if (key.length() > 0) {
                    key.append(separator);
                }
                key.append(pinyin[0]);
            } else {
                key.append(ch);
            }
        }
        return key.toString();
    }
}
