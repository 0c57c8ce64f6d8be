/*
 * Loads the two bundled native libraries through the inherited default loader, C++ runtime first,
 * and records success in a volatile flag.
 */
package bench.util;

import java.util.ArrayList;
import java.util.List;

public class NativeLoader extends LibraryLoader {
    public static ArrayList<Marker> loadedMarks;

    public static volatile boolean loaded = false;
    public static void loadNativeLibs() {
        if(loaded == true) {
            return;
        }
        List<String> libraryName = new ArrayList<String>();
        libraryName.add("c++_shared");
        libraryName.add("bytebench");
        // A failed load leaves loaded false, so a later call tries again.
        loaded = ((DefaultLoader) loader).loadLibraries(libraryName);
    }


    static {
        loadedMarks = new ArrayList<Marker>();
    }
}
