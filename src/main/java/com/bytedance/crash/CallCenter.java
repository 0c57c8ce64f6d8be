/*
 * Keeps the registries that crash handling reads: one callback list per crash kind, per-type lists
 * of attached user data in two separate maps, a tag map and one optional filter. Callers register
 * through the add and remove methods and read back through getters, which return the stored lists
 * and maps themselves rather than copies, so later changes show through a list obtained earlier.
 * Each method expands the type ALL into concrete types, but not always the same ones: callback
 * methods cover LAUNCH, JAVA, NATIVE and ANR, while attached-data methods also cover CUSTOM_JAVA
 * and DART.
 */
package com.bytedance.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallCenter {

    /**
     * CopyOnWriteArrayList lets a caller iterate a callback list while another adds or removes,
     * seeing a stable snapshot instead of a ConcurrentModificationException. Duplicates are kept,
     * so a callback registered twice appears twice.
     */
    private final List<ICrashCallback> sLaunchCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sJavaCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sNativeCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sANRCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> sOOMCrashCallbackMap = new CopyOnWriteArrayList<>();

    /**
     * A type has no entry until its first add, so lookups for it return null rather than an empty
     * list.
     */
    private Map<CrashType, List<AttachUserData>> sCrashAttachContextMap = new HashMap<>();
    /**
     * Same shape as the short map but kept apart; removeAttachCrashContext(type) without a data
     * argument clears only the short map, never this one.
     */
    private Map<CrashType, List<AttachUserData>> sCrashAttachLongContextMap = new HashMap<>();

    private Map<String, String> mTagMap = new HashMap<>();

    private ICrashFilter mFilter = null;

    /**
     * Creates the list lazily on first use for a type, then appends; the same object added twice
     * is stored twice.
     */
    private void addAttachLongUserDataByType(CrashType type, AttachUserData attachUserData) {
        List<AttachUserData> list;
        if (sCrashAttachLongContextMap.get(type) == null) {
            list = new ArrayList<>();
            sCrashAttachLongContextMap.put(type, list);
        } else {
            list = sCrashAttachLongContextMap.get(type);
        }
        list.add(attachUserData);
    }

    private void addAttachUserDataByType(CrashType type, AttachUserData attachUserData) {
        List<AttachUserData> list;
        if (sCrashAttachContextMap.get(type) == null) {
            list = new ArrayList<>();
            sCrashAttachContextMap.put(type, list);
        } else {
            list = sCrashAttachContextMap.get(type);
        }
        list.add(attachUserData);
    }

    /**
     * A type with no list is ignored, and List.remove drops only the first equal element, so data
     * added twice needs two removals.
     */
    private void removeAttachLongUserDataByType(CrashType type, AttachUserData attachUserData) {
        List<AttachUserData> list = sCrashAttachLongContextMap.get(type);

        if (list!=null) {
            list.remove(attachUserData);
        }
    }

    private void removeAttachUserDataByType(CrashType type, AttachUserData attachUserData) {
        List<AttachUserData> list = sCrashAttachContextMap.get(type);
        if (list!=null) {
            list.remove(attachUserData);
        }
    }

    public void addAttachLongUserData(AttachUserData attachUserData, CrashType type) {
        // ALL fans out to five types here, then type is reassigned to DART so the shared call
        // after the if adds the sixth; addAttachLongUserData(d, ALL) therefore leaves d in six
        // lists.
        if (type == CrashType.ALL) {
            addAttachLongUserDataByType(CrashType.LAUNCH, attachUserData);
            addAttachLongUserDataByType(CrashType.JAVA, attachUserData);
            addAttachLongUserDataByType(CrashType.CUSTOM_JAVA, attachUserData);
            addAttachLongUserDataByType(CrashType.NATIVE, attachUserData);
            addAttachLongUserDataByType(CrashType.ANR, attachUserData);
            type = CrashType.DART;
        }
        addAttachLongUserDataByType(type, attachUserData);
    }


    public void addAttachUserData(AttachUserData attachUserData, CrashType type) {
        if (type == CrashType.ALL) {
            addAttachUserDataByType(CrashType.LAUNCH, attachUserData);
            addAttachUserDataByType(CrashType.JAVA, attachUserData);
            addAttachUserDataByType(CrashType.CUSTOM_JAVA, attachUserData);
            addAttachUserDataByType(CrashType.NATIVE, attachUserData);
            addAttachUserDataByType(CrashType.ANR, attachUserData);
            type = CrashType.DART;
        }
        addAttachUserDataByType(type, attachUserData);
    }

    @SuppressWarnings("ConstantConditions")
    public void addCrashCallback(ICrashCallback crashCallback, CrashType type) {
        // Only JAVA, NATIVE, LAUNCH, ANR and ALL have cases; any other type, such as CUSTOM_JAVA
        // or DART, matches nothing and the callback is not stored. ALL adds to all four lists and
        // falls off the end of the switch.
        switch (type) {
            case JAVA:
                sJavaCrashCallbackMap.add(crashCallback);
                return;
            case NATIVE:
                sNativeCrashCallbackMap.add(crashCallback);
                return;
            case LAUNCH:
                sLaunchCrashCallbackMap.add(crashCallback);
                return;
            case ANR:
                sANRCrashCallbackMap.add(crashCallback);
                return;
            case ALL:
                sLaunchCrashCallbackMap.add(crashCallback);
                sJavaCrashCallbackMap.add(crashCallback);
                sNativeCrashCallbackMap.add(crashCallback);
                sANRCrashCallbackMap.add(crashCallback);
        }
    }

    /**
     * OOM callbacks share one list with no split by crash type.
     */
    public void addOOMCallback(IOOMCallback oomCallback) {
        sOOMCrashCallbackMap.add(oomCallback);
    }


    /**
     * putAll overwrites the value of any key already present; a null map throws
     * NullPointerException.
     */
    public void addTags(Map<? extends String, ? extends String> tags) {
        mTagMap.putAll(tags);
    }

    @NonNull
    public List<ICrashCallback> getANRCrashCallbackMap() {
        return sANRCrashCallbackMap;
    }

    /**
     * Null when the type was never added or its entry was removed; otherwise the stored list
     * itself.
     */
    @Nullable
    public List<AttachUserData> getAttachLongUserData(CrashType crashType) {
        return sCrashAttachLongContextMap.get(crashType);
    }

    @Nullable
    public List<AttachUserData> getAttachUserData(CrashType crashType) {
        return sCrashAttachContextMap.get(crashType);
    }

    @Nullable
    public ICrashFilter getCrashFilter() {
        return mFilter;
    }

    @NonNull
    public List<ICrashCallback> getJavaCrashCallbackMap() {
        return sJavaCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getLaunchCrashCallbackMap() {
        return sLaunchCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getNativeCrashCallbackMap() {
        return sNativeCrashCallbackMap;
    }

    @NonNull
    public List<IOOMCallback> getOOMCallbackMap() {
        return sOOMCrashCallbackMap;
    }

    public Map<String, String> getTagMap() {
        return mTagMap;
    }

    /**
     * ALL empties the whole short map at once; any other type drops just that key, so a later
     * getAttachUserData for it returns null.
     */
    public void removeAttachCrashContext(CrashType type) {
        if (type == CrashType.ALL) {
            sCrashAttachContextMap.clear();
        } else {
            sCrashAttachContextMap.remove(type);
        }
    }

    /**
     * With ALL the data leaves all six lists; with one type only that list changes, so after
     * addAttachUserData(d, ALL), removeAttachCrashContext(JAVA, d) still leaves d under LAUNCH,
     * CUSTOM_JAVA, NATIVE, ANR and DART.
     */
    public void removeAttachCrashContext(CrashType type, AttachUserData attachUserData) {
        if (type == CrashType.ALL) {
            removeAttachUserDataByType(CrashType.LAUNCH, attachUserData);
            removeAttachUserDataByType(CrashType.JAVA, attachUserData);
            removeAttachUserDataByType(CrashType.CUSTOM_JAVA, attachUserData);
            removeAttachUserDataByType(CrashType.NATIVE, attachUserData);
            removeAttachUserDataByType(CrashType.ANR, attachUserData);
            type = CrashType.DART;
        }
        removeAttachUserDataByType(type, attachUserData);
    }

    public void removeAttachLongCrashContext(CrashType type, AttachUserData attachUserData) {
        if (type == CrashType.ALL) {
            removeAttachLongUserDataByType(CrashType.LAUNCH, attachUserData);
            removeAttachLongUserDataByType(CrashType.JAVA, attachUserData);
            removeAttachLongUserDataByType(CrashType.CUSTOM_JAVA, attachUserData);
            removeAttachLongUserDataByType(CrashType.NATIVE, attachUserData);
            removeAttachLongUserDataByType(CrashType.ANR, attachUserData);
            type = CrashType.DART;
        }
        removeAttachLongUserDataByType(type, attachUserData);
    }

    @SuppressWarnings("ConstantConditions")
    public void removeCrashCallback(ICrashCallback crashCallback, CrashType type) {
        // Mirrors addCrashCallback: types without a case are ignored, and each list loses at most
        // one occurrence of the callback.
        switch (type) {
            case JAVA:
                sJavaCrashCallbackMap.remove(crashCallback);
                return;
            case NATIVE:
                sNativeCrashCallbackMap.remove(crashCallback);
                return;
            case LAUNCH:
                sLaunchCrashCallbackMap.remove(crashCallback);
                return;
            case ANR:
                sANRCrashCallbackMap.remove(crashCallback);
                return;
            case ALL:
                sLaunchCrashCallbackMap.remove(crashCallback);
                sJavaCrashCallbackMap.remove(crashCallback);
                sNativeCrashCallbackMap.remove(crashCallback);
                sANRCrashCallbackMap.remove(crashCallback);
        }
    }

    public void removeOOMCallback(IOOMCallback oomCallback) {
        sOOMCrashCallbackMap.remove(oomCallback);
    }

    /**
     * Replaces any previous filter; passing null clears it, and getCrashFilter returns null until
     * one is set.
     */
    public void setCrashFilter(ICrashFilter filter) {
        this.mFilter = filter;
    }
}
