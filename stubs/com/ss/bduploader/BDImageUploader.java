// Stand-in for the maker's image uploader: only held by the IM upload model; no member of it is called.
package com.ss.bduploader;

public class BDImageUploader {
}
