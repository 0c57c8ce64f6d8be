/*
 * Implements ClientEncrypt by passing the data and its length to Sword.clientUnpacked; init loads
 * the bdsword native library through System.loadLibrary, which throws UnsatisfiedLinkError when it
 * can't be found.
 */
package com.bytedance.pitaya.bdcomponentimpl.sword;

import com.bytedance.pitaya.thirdcomponent.encrypt.ClientEncrypt;
import com.bytedance.security.Sword.Sword;

import kotlin.jvm.internal.Intrinsics;

public final class SWordEncryptImpl implements ClientEncrypt {
   @Override
   public byte[] decrypt(byte[] data) {
      Intrinsics.checkNotNullParameter(data, "data");
      return Sword.clientUnpacked(data, data.length);
   }

   @Override
   public void init() {
      System.loadLibrary("bdsword");
   }
}
