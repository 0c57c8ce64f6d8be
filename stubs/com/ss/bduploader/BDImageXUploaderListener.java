// Stand-in for the maker's image uploader: hears how an upload of files ends.
package com.ss.bduploader;

public interface BDImageXUploaderListener {
    /** Gets the stored uri of each file, in the order the files were given. */
    void onSuccess(String[] storeUris);

    void onFail(Throwable error);
}
