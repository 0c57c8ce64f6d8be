// Stand-in for the maker's privacy-API certificate SDK: the cert configuration a check result carries.
@file:JvmName("CheckResultKt")

package com.bytedance.bpea.basics

import org.json.JSONObject

/** The config stored under "certConfig" in the result's extras, or null when there is none. */
fun CheckResult.getCertConfig(): JSONObject? = extraMap["certConfig"] as? JSONObject
