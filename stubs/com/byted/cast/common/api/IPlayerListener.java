// Stand-in for the casting SDK's player callback type: discovery clients only hold it.
package com.byted.cast.common.api;

public interface IPlayerListener {
}
