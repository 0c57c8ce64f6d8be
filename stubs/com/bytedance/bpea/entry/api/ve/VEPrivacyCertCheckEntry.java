// Stand-in for the maker's privacy-API certificate SDK: camera opens and closes pass through its check to the call.
package com.bytedance.bpea.entry.api.ve;

import com.bytedance.bpea.basics.Cert;

public final class VEPrivacyCertCheckEntry {
    private VEPrivacyCertCheckEntry() {
    }

    public interface ApiInvoker<T> {
        T invoke() throws Exception;
    }

    public static final class Camera {
        private Camera() {
        }

        @SuppressWarnings("unchecked")
        public static <T> T open(Cert cert, ApiInvoker invoker) throws Exception {
            return (T) invoker.invoke();
        }

        @SuppressWarnings("unchecked")
        public static <T> T close(Cert cert, ApiInvoker invoker) throws Exception {
            return (T) invoker.invoke();
        }
    }
}
