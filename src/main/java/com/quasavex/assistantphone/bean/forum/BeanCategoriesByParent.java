/*
 * ArrayList of Category with typed overloads for contains, indexOf, lastIndexOf and remove. The
 * Object versions check the type and then call the typed ones, which defer to ArrayList. size and
 * remove(int) route through getSize and removeAt, which call the superclass directly, so the calls
 * do not loop back.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class BeanCategoriesByParent extends ArrayList<Category> {

    public boolean contains(Category category) {
        return super.contains(category);
    }

    @Override
    public final /* bridge */ boolean contains(Object obj) {
        // A non-Category argument, null included, returns false without searching, so
        // contains(null) is false even when the list holds a null.
        if (!(obj instanceof Category)) {
            return false;
        }
        return contains((Category) obj);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(Category category) {
        return super.indexOf(category);
    }

    @Override
    public final /* bridge */ int indexOf(Object obj) {
        if (!(obj instanceof Category)) {
            // A null or non-Category argument gives -1 without searching.
            return -1;
        }
        return indexOf((Category) obj);
    }

    public int lastIndexOf(Category category) {
        return super.lastIndexOf(category);
    }

    @Override
    public final /* bridge */ int lastIndexOf(Object obj) {
        if (!(obj instanceof Category)) {
            return -1;
        }
        return lastIndexOf((Category) obj);
    }

    @Override
    public final /* bridge */ Category remove(int i) {
        return removeAt(i);
    }

    public boolean remove(Category category) {
        return super.remove(category);
    }

    @Override
    public final /* bridge */ boolean remove(Object obj) {
        if (!(obj instanceof Category)) {
            return false;
        }
        return remove((Category) obj);
    }

    public Category removeAt(int i) {
        return (Category) super.remove(i);
    }

    @Override
    public final /* bridge */ int size() {
        return getSize();
    }
}
