// Stand-in for the maker's privacy-API certificate SDK: no certificate provider is installed here.
@file:JvmName("CertProviderManagerKt")

package com.bytedance.bpea.basics

fun findCert(certId: String, dataflowId: Int): Cert? = null
