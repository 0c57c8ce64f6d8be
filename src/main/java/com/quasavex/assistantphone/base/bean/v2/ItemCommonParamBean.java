package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/** The item a like, favourite, view report or detail request is about. */
@Keep
public class ItemCommonParamBean {
    private int item_type;
    private String item_id;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /** The same two values as query parameters. */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("item_type", String.valueOf(item_type));
        map.put("item_id", item_id);
        return map;
    }
}
