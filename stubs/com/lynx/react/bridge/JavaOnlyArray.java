// Stand-in for Lynx's bridge collections: a plain list of event and bridge values.
package com.lynx.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    public void pushNull() { add(null); }
    public void pushBoolean(boolean value) { add(value); }
    public void pushDouble(double value) { add(value); }
    public void pushInt(int value) { add(value); }
    public void pushString(String value) { add(value); }
    public void pushMap(WritableMap value) { add(value); }
    public void pushArray(WritableArray value) { add(value); }

    @Override public ReadableType getType(int index) { return ReadableType.of(get(index)); }
    @Override public boolean getBoolean(int index) { return (Boolean) get(index); }
    @Override public int getInt(int index) { return ((Number) get(index)).intValue(); }
    @Override public double getDouble(int index) { return ((Number) get(index)).doubleValue(); }
    @Override public String getString(int index) { return (String) get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) get(index); }
}
