package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;

import com.bytedance.mpaas.app.LaunchApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.ble.pairing.TokenBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The headset part (P5): pairing over Bluetooth LE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class P5BleTest {
    /** Job 18: the address request written to the headset carries the SHA-256 of the signed-in user's id. */
    @Test
    public void addressRequestCarriesTheUsersToken() throws Exception {
        JSONObject request = new JSONObject();
        new TokenBuilder("user-42").invoke(request);

        assertEquals("req_bt_address", request.getString("type"));
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("user-42".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, sha)), request.getString("token"));
    }
}
