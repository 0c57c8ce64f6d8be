// Stand-in for the casting SDK's search kinds: which discovery client a device list comes from.
package com.byted.cast.common.source;

public enum SearchType {
    MDNS,
    SSDP,
    BLE
}
