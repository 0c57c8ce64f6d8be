/*
 * Loads native libraries by name, first through the system library path. If that fails with a link
 * error, it unpacks the library from the APK into the app's files/libso directory and loads it by
 * absolute path. Each loaded name is recorded in LibExtractor.loadedLibraries, so later requests
 * for it return at once. With appContext null, only the system path is tried.
 */
package bench.util;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class LibraryLoader {
    public static Context appContext = null;
    /**
     * Has no methods, so loadLibraries is reached only by casting to DefaultLoader, as
     * NativeLoader does.
     */
    public static interface LoaderStrategy {
    }
    public static LoaderStrategy loader = new DefaultLoader();

    public static class DefaultLoader implements LoaderStrategy {
        /**
         * Loads in list order and stops at the first failure. Libraries loaded earlier stay
         * loaded.
         */
        public boolean loadLibraries(List<String> libraries) {
            System.currentTimeMillis();

            for(Iterator<String> iter = libraries.iterator(); iter.hasNext(); ) {
                String library = iter.next();
                System.currentTimeMillis();
                boolean result = loadLibrary(appContext, library);
                // stop at the first library that fails to load
                if (!result) {
                    return false;
                }
                System.currentTimeMillis();
                System.currentTimeMillis();
            }

            return true;
        }
        private boolean loadLibrary(Context context, String library) {
            // The LibExtractor class lock serialises every load and the shared list, so two
            // threads in this path never extract into the same file at once.
            synchronized (LibExtractor.class) {
                if (LibExtractor.loadedLibraries.contains(library)) {
                    return true;
                }
                // Keeps the first failure. Only UnsatisfiedLinkError falls through to extraction;
                // any other throwable fails at once.
                UnsatisfiedLinkError linkError;
                try {
                    System.loadLibrary(library);
                    LibExtractor.loadedLibraries.add(library);
                    return true;
                } catch (UnsatisfiedLinkError e) {
                    linkError = e;
                } catch (Throwable t) {
                    return false;
                }

                // fall back to unpacking the library from the APK into files/libso
                String fileName = System.mapLibraryName(library);
                File libFile = null;
                File libDir;
                if (context != null && context.getFilesDir() != null) {
                    libDir = new File(context.getFilesDir(), "libso");
                    if (!libDir.exists()) {
                        // The mkdirs result is not checked; a directory that could not be made
                        // shows up later as an extraction error message.
                        new File(libDir.getAbsolutePath()).mkdirs();
                    }
                } else {
                    libDir = null;
                }
                if (libDir != null) {
                    libFile = new File(libDir, fileName);
                }
                if (libFile == null) {
                    return false;
                }
                // An old copy is deleted, so a stale or partial file from an earlier run is
                // replaced by a fresh extraction.
                if (libFile.exists()) {
                    libFile.delete();
                }
                // Any non-null message means extraction failed. The system-path link error is not
                // rethrown, so the caller sees only false.
                if (LibExtractor.extractLibrary(context, library, libFile) != null) {
                    linkError.getMessage();
                    return false;
                }
                try {
                    // System.load needs an absolute path, unlike loadLibrary, which takes the bare
                    // name.
                    System.load(libFile.getAbsolutePath());
                    LibExtractor.loadedLibraries.add(library);
                    return true;
                } catch (Throwable t) {
                    return false;
                }
            }
        }
    }


}
