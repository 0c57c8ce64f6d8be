// Stand-in for the IM SDK: LocalPropertyItem, handed to message observers.
package com.bytedance.im.core.model;

public class LocalPropertyItem {
}
