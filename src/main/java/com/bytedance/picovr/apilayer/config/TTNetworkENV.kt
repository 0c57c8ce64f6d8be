/*
 * Models the network environment as production or one of two header-carrying variants, with type
 * checks and a readable label for each.
 */
package com.bytedance.picovr.apilayer.config

sealed class TTNetworkENV {
  object Prod : TTNetworkENV()
  data class BOE(val envHeader: String) : TTNetworkENV()
  data class PPE(val envHeader: String) : TTNetworkENV()


  /**
   * A PPE value counts as neither BOE nor Prod here.
   */
  fun isBOE(): Boolean {
    return this is BOE
  }

  fun isProd(): Boolean {
    return this is Prod
  }

  override fun toString(): String {
    return when (this) {
      is BOE -> {
        "BOE  env =$envHeader"
      }
      is PPE -> {
        "PPE  env =$envHeader"
      }
      Prod -> {
        "Production"
      }
    }
  }
}
