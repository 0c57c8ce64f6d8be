// Stand-in for the maker's privacy-API certificate SDK: a permission request's cert check, which passes it on.
package com.bytedance.bpea.entry.api.permission

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.CertContext
import com.bytedance.bpea.basics.CheckResult

class PermissionEntry {
    companion object {
        /** No policy is configured here, so every cert passes and the result carries no cert config. */
        fun checkPermissionCert(permissions: Array<String>, cert: Cert?, callback: (CheckResult?) -> Unit) {
            callback(CheckResult(CertContext(cert)))
        }
    }
}
