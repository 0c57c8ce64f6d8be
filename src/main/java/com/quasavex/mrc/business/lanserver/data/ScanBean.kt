/*
 * Groups three strings, sn, ip and version, into one value with generated equality and copy.
 */
package com.quasavex.mrc.business.lanserver.data

data class ScanBean(val sn: String, val ip: String, val version: String)
