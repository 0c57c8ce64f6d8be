// Stand-in for the crash SDK: the default rule for uploading ALog files with a crash.
package com.bytedance.crash.alog;

public class DefaultAlogUploadStrategy {
}
