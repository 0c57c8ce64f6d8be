// Stand-in for Gecko's update-check options: custom values sent with a check.
package com.bytedance.geckox;

public class OptionCheckUpdateParams {
    public interface CustomValue {
        Object getValue();
    }
}
