/*
 * Holds a mutable list of TempFiles entries that starts empty; the setter rejects null through a
 * Kotlin null check and then replaces the whole list reference.
 */
package com.quasavex.assistant.hybrid.bridge;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MediaChoose {
    private List<TempFiles> tempFiles = new ArrayList<>();

    public final List<TempFiles> getTempFiles() {
        return this.tempFiles;
    }

    public final void setTempFiles(List<TempFiles> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.tempFiles = list;
    }
}
