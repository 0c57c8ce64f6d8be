/*
 * Base entry for a multi-type forum list adapter. TYPE_CONTENT and TYPE_TOPIC are the item types,
 * and subclasses override getItemType to report theirs.
 */
package com.quasavex.assistantphone.bean.forum;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseForumItem implements MultiItemEntity {

    public static final int TYPE_CONTENT = 1;

    public static final int TYPE_TOPIC = 2;

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public int getItemType() {
        // Returns 1, the value of TYPE_CONTENT, unless a subclass overrides it.
        return 1;
    }

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
