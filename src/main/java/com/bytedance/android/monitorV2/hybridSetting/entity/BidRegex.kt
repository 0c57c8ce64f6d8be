/*
 * Pairs a bid with a Regex, and sorting places longer patterns first.
 */
package com.bytedance.android.monitorV2.hybridSetting.entity

data class BidRegex(var bid: String, var regex: Regex) : Comparable<BidRegex>{

    // Longer patterns sort first
    override fun compareTo(other: BidRegex): Int {
        // For pattern lengths 5 and 3 this gives 3 - 5 = -2, so the length-5 entry sorts first.
        // Equal lengths give 0.
        return other.regex.pattern.length - regex.pattern.length
    }

    override fun toString(): String {
        return "$bid: [$regex]"
    }
}
