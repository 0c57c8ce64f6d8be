// Stand-in for the casting SDK's multi-sink loader.
package com.byted.cast.common.api.multiple;

public interface IMultipleLoader {
}
