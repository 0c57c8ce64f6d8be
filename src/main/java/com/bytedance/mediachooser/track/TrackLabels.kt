/*
 * Exposes the track labels and the shared action-track delegate of ActionTrackDelegateKt as Kotlin
 * top-level properties, and JvmName makes their Java class TrackLabels. Every property has its own
 * getter, so each read calls through to ActionTrackDelegateKt again and nothing is cached here.
 * For example, two reads of LABEL3_SELECT make two calls to getLABEL3_SELECT.
 */
@file:JvmName("TrackLabels")

package com.bytedance.mediachooser.track

// Kotlin callers' top-level forms of the ActionTrackDelegateKt labels and delegate.
val LABEL1_IMG: String get() = ActionTrackDelegateKt.getLABEL1_IMG()
val LABEL2_CHOOSER: String get() = ActionTrackDelegateKt.getLABEL2_CHOOSER()
val LABEL2_PREVIEW: String get() = ActionTrackDelegateKt.getLABEL2_PREVIEW()
val LABEL2_EDIT: String get() = ActionTrackDelegateKt.getLABEL2_EDIT()
val LABEL3_ALBUM: String get() = ActionTrackDelegateKt.getLABEL3_ALBUM()
val LABEL3_INSET_ALBUM: String get() = ActionTrackDelegateKt.getLABEL3_INSET_ALBUM()
val LABEL3_LEGAL_IMAGE: String get() = ActionTrackDelegateKt.getLABEL3_LEGAL_IMAGE()
val LABEL3_MATERAIL: String get() = ActionTrackDelegateKt.getLABEL3_MATERAIL()
val LABEL3_CONTENT_IMAGE: String get() = ActionTrackDelegateKt.getLABEL3_CONTENT_IMAGE()
val LABEL3_ENTER: String get() = ActionTrackDelegateKt.getLABEL3_ENTER()
val LABEL3_SELECT: String get() = ActionTrackDelegateKt.getLABEL3_SELECT()
val LABEL3_DELETE: String get() = ActionTrackDelegateKt.getLABEL3_DELETE()
val LABEL3_EXIT: String get() = ActionTrackDelegateKt.getLABEL3_EXIT()
val LABEL3_CROP: String get() = ActionTrackDelegateKt.getLABEL3_CROP()
val LABEL3_FILTER: String get() = ActionTrackDelegateKt.getLABEL3_FILTER()
val LABEL3_STICK: String get() = ActionTrackDelegateKt.getLABEL3_STICK()
val LABEL3_PAINT: String get() = ActionTrackDelegateKt.getLABEL3_PAINT()
val LABEL3_TEXT: String get() = ActionTrackDelegateKt.getLABEL3_TEXT()
val LABEL3_MOSAIC: String get() = ActionTrackDelegateKt.getLABEL3_MOSAIC()
val LABEL3_UNDO: String get() = ActionTrackDelegateKt.getLABEL3_UNDO()
val LABEL3_REDO: String get() = ActionTrackDelegateKt.getLABEL3_REDO()
val LABEL4_ENTER: String get() = ActionTrackDelegateKt.getLABEL4_ENTER()
val LABEL4_SELECT_DONE: String get() = ActionTrackDelegateKt.getLABEL4_SELECT_DONE()
val LABEL4_CANCEL: String get() = ActionTrackDelegateKt.getLABEL4_CANCEL()
val LABEL4_DONE: String get() = ActionTrackDelegateKt.getLABEL4_DONE()
val LABEL4_GIVE_UP: String get() = ActionTrackDelegateKt.getLABEL4_GIVE_UP()
val LABEL4_NO_CHANGE: String get() = ActionTrackDelegateKt.getLABEL4_NO_CHANGE()

/**
 * This property has no backing field of its own. Reads and writes go straight to
 * ActionTrackDelegateKt, so a delegate set here and one set there are the same instance.
 */
var actionTrackDelegateInstance: IActionTrackDelegate
    get() = ActionTrackDelegateKt.actionTrackDelegateInstance
    set(value) {
        // Assigning here replaces the delegate for every caller that reads
        // ActionTrackDelegateKt.actionTrackDelegateInstance.
        ActionTrackDelegateKt.actionTrackDelegateInstance = value
    }
