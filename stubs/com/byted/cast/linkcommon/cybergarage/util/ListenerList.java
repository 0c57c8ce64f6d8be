// Stand-in for the casting SDK's UPnP stack: a listener list that holds each listener once.
package com.byted.cast.linkcommon.cybergarage.util;

import java.util.Vector;

public class ListenerList extends Vector<Object> {
    @Override
    public synchronized boolean add(Object listener) {
        return !contains(listener) && super.add(listener);
    }
}
