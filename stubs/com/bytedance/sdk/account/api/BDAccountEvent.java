// Stand-in for the account SDK: an account event; type 1 is a finished login, 2 a logout.
package com.bytedance.sdk.account.api;

public class BDAccountEvent {
    public final int type;

    public BDAccountEvent(int type) {
        this.type = type;
    }
}
