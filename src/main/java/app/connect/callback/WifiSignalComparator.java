/*
 * Comparator that orders WifiBean items by level, highest first. For example, levels 5 and 3
 * compare to 3 - 5 = -2, so 5 goes first.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.bean.WifiBean;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {

    public static final WifiSignalComparator instance = new WifiSignalComparator();

    @Override
    public final int compare(Object first, Object second) {
        WifiBean w1 = (WifiBean) first;
        WifiBean w2 = (WifiBean) second;
        return w2.getLevel() - w1.getLevel();
    }
}
