// Stand-in for the casting SDK's native library loader type: handed to servers as an option.
package com.byted.cast.common.api;

public interface ILibraryLoader {
}
