// Stand-in for the Pitaya on-device ML SDK: the decryption of model packages.
package com.bytedance.pitaya.thirdcomponent.encrypt;

public interface ClientEncrypt {
    void init();

    byte[] decrypt(byte[] data);
}
