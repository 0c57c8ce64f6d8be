/*
 * Keeps a stack of fragments shown in one container of an activity. Each change runs as its own
 * fragment transaction, committed with state loss allowed. pushFragment either adds a new fragment
 * on top or, when the fragment is already lower in the stack, pops every entry above it and shows
 * it again. Removing and showing go through removeFragment and showFragment, which pick custom
 * animations through applyAnimation from codes stored in each entry. Exceptions inside a
 * transaction are printed and swallowed.
 */
package app.fragment.stack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.bytedance.ies.xbridge.pay.R
import java.util.Stack

class FragmentStack(val activity: FragmentActivity, val containerId: Int) {
    /**
     * Entries in push order: iteration runs from the bottom (oldest) to the top, and pushFragment
     * relies on this when it turns the position it finds into a distance from the top.
     */
    val stack = Stack<Entry>()
    /**
     * Holds the transaction most recently begun by any method; each operation overwrites it with a
     * fresh one before using it.
     */
    var currentTransaction: FragmentTransaction? = null

    /**
     * Animation codes for one stacked fragment; fragment becomes null once removeFragment has
     * committed its removal.
     */
    class Entry(var fragment: Fragment?, val enterAnim: Int, var exitAnim: Int)

    /**
     * Maps codes 1, 2 and 3 to an enter/exit pair of animation resources; any other code, or a
     * null transaction, leaves the transaction without custom animations.
     */
    fun applyAnimation(animType: Int, fragmentTransaction: FragmentTransaction?) {
        when (animType) {
            1 -> {
                fragmentTransaction?.setCustomAnimations(
                    R.anim.cj_pay_activity_add_in_animation,
                    R.anim.cj_pay_activity_remove_out_animation
                )
            }

            2 -> {
                fragmentTransaction?.setCustomAnimations(
                    R.anim.cj_pay_fragment_up_in_animation,
                    R.anim.cj_pay_fragment_down_out_animation
                )
            }

            3 -> {
                fragmentTransaction?.setCustomAnimations(
                    R.anim.cj_pay_fragment_fade_in_animation,
                    R.anim.cj_pay_fragment_fade_out_animation
                )
            }

            else -> {}
        }
    }

    /**
     * Removes the entry's fragment in a new transaction. Only when removeStack is true is an exit
     * animation applied, taken from the fragment's pageId unless that is -1, otherwise from
     * exitAnim. The fragment must be a non-null BaseFragment, otherwise the exception is printed
     * and the entry is left unchanged.
     */
    fun removeFragment(entry: Entry?, removeStack: Boolean) {
        if (entry != null) {
            try {
                this.currentTransaction = this.activity.supportFragmentManager.beginTransaction()
                if (removeStack) {
                    val fragment: Fragment? = entry.fragment
                    if (fragment != null) {
                        // the fragment's own animation type wins over the entry's exit animation
                        val animType = if ((fragment as BaseFragment).pageId != -1) {
                            (entry.fragment as BaseFragment).pageId
                        } else {
                            entry.exitAnim
                        }
                        applyAnimation(animType, this.currentTransaction)
                    }
                }
                this.currentTransaction?.remove(entry.fragment!!)
                this.currentTransaction?.commitAllowingStateLoss()
                // Clearing the reference marks the entry as removed; passing the same entry again
                // fails on the null check and is swallowed.
                entry.fragment = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reveals the entry's fragment again with its enterAnim; pushFragment calls it once the
     * entries above have been popped.
     */
    fun showFragment(entry: Entry?) {
        if (entry != null) {
            try {
                this.currentTransaction = this.activity.supportFragmentManager.beginTransaction()
                val fragment = entry.fragment
                if (fragment != null) {
                    // only BaseFragment instances are managed by this stack
                    fragment as BaseFragment
                    applyAnimation(entry.enterAnim, this.currentTransaction)
                }
                this.currentTransaction?.show(entry.fragment!!)
                this.currentTransaction?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ignores null. Searches the stack for the same fragment to choose between adding it on top
     * and popping back to it; a fragment already on top (distance 1) causes no change.
     */
    fun pushFragment(fragment: Fragment?, enterAnim: Int, exitAnim: Int) {
        if (fragment == null) {
            return
        }
        val stackSize = stack.size
        val listIterator = this.stack.iterator()
        var stackIndex2 = 0
        // position of the fragment counted from the top of the stack (1 = top), -1 if absent
        var stackIndex = -1
        while (listIterator.hasNext()) {
            val next = listIterator.next()
            if (fragment == next.fragment) {
                // Example: with stack A, B, C and C on top, A is found at iteration index 0,
                // giving 3 - 0 = 3; C at index 2 gives 1.
                stackIndex = stackSize - stackIndex2
                break
            }
            stackIndex2++
        }

        // New fragment: added to the container with its enter animation, then recorded with both
        // codes for later removal.
        if (stackIndex == -1) {
            val entry2 = Entry(fragment, enterAnim, exitAnim)
            try {
                this.currentTransaction = this.activity.supportFragmentManager.beginTransaction()
                if (entry2.fragment != null) {
                    entry2.fragment as BaseFragment
                    applyAnimation(enterAnim, this.currentTransaction)
                }
                this.currentTransaction?.add(containerId, fragment)
                this.currentTransaction?.commitAllowingStateLoss()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

            // The entry is pushed even if the transaction threw, so the stack still records it.
            this.stack.push(entry2)
        } else if (stackIndex > 1) {
            // pop everything above the fragment, animating only the topmost one, then show it
            for (index in 1..stackIndex) {
                // For A at distance 3: index 1 pops C and removes it with its exit animation,
                // index 2 pops B without one, index 3 shows A, now on top.
                if (index < stackIndex) {
                    removeFragment(pop(), index == 1)
                } else {
                    showFragment(top())
                }
            }
        }
    }

    /**
     * Pops every entry and removes its fragment. Only the entry that was on top gets an exit
     * animation, and only if closeAnim is true; an empty stack does nothing.
     */
    fun clearStack(closeAnim: Boolean) {
        val topFragment = top()
        if (topFragment != null) {
            while (!stack.isEmpty()) {
                val entry = pop()
                if (topFragment == entry) {
                    removeFragment(entry, closeAnim)
                } else {
                    removeFragment(entry, false)
                }
            }
        }
    }

    /**
     * top and pop return null on an empty stack instead of throwing as Stack.peek and Stack.pop
     * do.
     */
    fun top(): Entry? {
        return if (this.stack.empty()) null else this.stack.peek()
    }


    fun pop(): Entry? {
        return if (this.stack.empty()) null else this.stack.pop()
    }


}
