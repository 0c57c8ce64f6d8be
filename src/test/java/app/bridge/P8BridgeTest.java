package app.bridge;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bridge.registry.BridgeRegistrar;

import com.bytedance.ies.xbridge.DalneLio;
import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.lynx.hybrid.bridge.HybridBridge;
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Job 31: a page's bridge call reaches the registered method and gets its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P8BridgeTest {
    static final class Answer implements IBridgeMethodCallback {
        int code = Integer.MIN_VALUE;
        String msg;
        JSONObject data;

        @Override
        public void onBridgeResult(int code, String msg, JSONObject data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    @BeforeClass
    public static void registerMethods() {
        for (Class<? extends DalneLioMethod> method : BridgeMethodLists.INSTANCE.getAllMethods()) {
            DalneLio.registerMethod(method, DalneLioPlatformType.ALL);
        }
        for (Class<? extends DalneLioMethod> method : BridgeMethodLists.INSTANCE.getLynxMethods()) {
            DalneLio.registerMethod(method, DalneLioPlatformType.LYNX);
        }
    }

    private static Answer call(DalneLioPlatformType type, String name, String params) {
        HybridBridge bridge = new HybridBridge();
        new BridgeRegistrar().registerBridges(type, bridge, new XContextProviderFactory());
        Answer answer = new Answer();
        bridge.call(name, params, answer);
        return answer;
    }

    @Test
    public void pageCallGetsTheMethodsAnswer() throws Exception {
        Answer answer = call(DalneLioPlatformType.WEB, "stargate.isEnable", "{}");
        assertEquals(1, answer.code);
        assertTrue(answer.data.getJSONObject("data").getBoolean("isEnable"));
    }

    @Test
    public void lynxOnlyMethodAnswersOnLynxPages() throws Exception {
        Answer named = call(DalneLioPlatformType.LYNX, "x.canIUse", "{\"method\":\"app.getAppInfo\"}");
        assertEquals(1, named.code);
        assertTrue(named.data.getJSONObject("data").getBoolean("isAvailable"));
        Answer unnamed = call(DalneLioPlatformType.LYNX, "x.canIUse", "{}");
        assertFalse(unnamed.data.getJSONObject("data").getBoolean("isAvailable"));
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "x.canIUse", "{}").code);
    }

    @Test
    public void unreadableParamsAreRefusedAndBlankOnesReadAsEmpty() {
        Answer bad = call(DalneLioPlatformType.WEB, "stargate.isEnable", "not json");
        assertEquals(-1, bad.code);
        assertTrue(bad.msg.startsWith("params illegal"));
        assertNull(bad.data);
        assertEquals(1, call(DalneLioPlatformType.WEB, "stargate.isEnable", "   ").code);
    }

    @Test
    public void replyCodesFollowCodeAndHttpCode() {
        Answer failed = new Answer();
        Map<String, Object> failure = new HashMap<>();
        failure.put("code", 0);
        failure.put("msg", "denied");
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(failed).invoke(failure);
        assertEquals(0, failed.code);
        assertEquals("denied", failed.msg);

        Answer http = new Answer();
        Map<String, Object> withHttpCode = new HashMap<>();
        Map<String, Object> inner = new HashMap<>();
        inner.put("httpCode", 404);
        withHttpCode.put("code", 0);
        withHttpCode.put("data", inner);
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(http).invoke(withHttpCode);
        assertEquals(1, http.code);

        Answer badMsg = new Answer();
        Map<String, Object> numberMsg = new HashMap<>();
        numberMsg.put("code", 1);
        numberMsg.put("msg", 5);
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(badMsg).invoke(numberMsg);
        assertEquals(0, badMsg.code);
        assertNull(badMsg.data);
    }
}
