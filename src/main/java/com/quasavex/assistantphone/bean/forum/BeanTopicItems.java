/*
 * Forum list entry that wraps a list of topic items and reports TYPE_TOPIC instead of the base
 * type 1.
 */
package com.quasavex.assistantphone.bean.forum;

import java.util.List;

public final class BeanTopicItems extends BaseForumItem {

    private List<BeanTopicItem> data;

    public final List<BeanTopicItem> getData() {
        return this.data;
    }

    @Override
    public int getItemType() {
        return TYPE_TOPIC;
    }

    public final void setData(List<BeanTopicItem> list) {
        this.data = list;
    }
}
