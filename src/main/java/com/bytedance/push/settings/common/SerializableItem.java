package com.bytedance.push.settings.common;

/**
 * A settings value stored as text: toStr writes it and fromString reads it back.
 */
public interface SerializableItem {
    void fromString(String s);

    String toStr();
}
