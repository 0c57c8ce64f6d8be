/*
 * Landscape holder variant that adds nothing of its own, so its views and binding come entirely
 * from GroupTypeLiveLandViewHolder.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;

public final class GroupTypeDyPayLandViewHolder extends GroupTypeLiveLandViewHolder {

    public GroupTypeDyPayLandViewHolder(View itemView) {
        super(itemView);
    }
}
