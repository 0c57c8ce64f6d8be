/*
 * Holds the outcome of a download as a success flag and a MIME type, and compares, hashes and
 * prints instances by those two fields only. Both constructors refuse a null MIME type.
 */
package app.bridge;

import app.util.AppUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadResult {
    public final boolean isSuccess;
    public final String mimeType;

    /**
     * Null is rejected here, so hashCode and toString can use the field without their own checks.
     */
    public DownloadResult(boolean isSuccess, String mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.isSuccess = isSuccess;
        this.mimeType = mimeType;
    }

    // Default-argument constructor: bit 2 of the mask gives mimeType the default ""
    public DownloadResult(boolean isSuccess, String mimeType, int mask) {
        String resolvedMimeType;
        // Mask 2 keeps the empty default even when a type was passed. Mask 0 takes the argument,
        // which the check below then requires to be non-null.
        if ((mask & 2) != 0) {
            resolvedMimeType = "";
        } else {
            resolvedMimeType = mimeType;
        }
        Intrinsics.checkNotNullParameter(resolvedMimeType, "mimeType");
        this.isSuccess = isSuccess;
        this.mimeType = resolvedMimeType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DownloadResult)) {
            return false;
        } else {
            DownloadResult that = (DownloadResult)other;
            if (this.isSuccess != that.isSuccess) {
                return false;
            } else {
                return Intrinsics.areEqual(this.mimeType, that.mimeType);
            }
        }
    }

    @Override
    public int hashCode() {
        boolean success = this.isSuccess;
        // Example: true with "" gives 1 * 31 + 0 = 31, and false with "" gives 0. Equal objects
        // hash alike because equals reads the same two fields.
        int result = 0;
        if (success) {
            result = 1;
        }

        return result * 31 + this.mimeType.hashCode();
    }

    @Override
    public String toString() {
        return AppUtils2.appendStringCharOnly(AppUtils2.newBuilderWith("DownloadResult(isSuccess=").append(this.isSuccess).append(", mimeType="), this.mimeType, ')');
    }
}
