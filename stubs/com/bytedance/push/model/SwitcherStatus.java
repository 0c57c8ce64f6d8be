// Stand-in for the maker's push SDK: the child switches (one per message tag) of the push setting.
package com.bytedance.push.model;

import java.util.List;

public class SwitcherStatus {
    public List<ChildSwitcher> switchers;

    public static class ChildSwitcher {
        public String tag;
        public boolean isOpen;
        public String extra;

        public ChildSwitcher(String tag, boolean isOpen, String extra) {
            this.tag = tag;
            this.isOpen = isOpen;
            this.extra = extra;
        }
    }
}
