/*
 * Delivers bridge events to a hybrid view that is held only weakly, so a collected view silently
 * drops events. Lynx views receive a global event whose argument array carries the payload,
 * converted into Lynx's JavaOnly types by the two mutually recursive converters. Other views
 * receive one JSON envelope built from the payload's plain map.
 */
package app.bridge.registry;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.XReadableArray;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsEventSender implements DalneLioMethod.JsEventDelegate {
    /**
     * Weak so the sender does not keep the view alive; each send reads it again.
     */
    public final WeakReference<IKitView> viewRef;

    public JsEventSender(IKitView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.viewRef = new WeakReference<>(view);
    }

    // Copies an DalneLio array into a Lynx array, dispatching on the element type's ordinal
    public final JavaOnlyArray convertArray(XReadableArray array) {
        // A null input yields an empty array rather than null, so a nested null array becomes []
        // in the output.
        if (array == null) {
            return new JavaOnlyArray();
        }
        JavaOnlyArray javaOnlyArray = new JavaOnlyArray();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            // Ordinals 0 to 6 map to null, boolean, double, int, string, map and array in that
            // order. Any other ordinal adds nothing, so the output can be shorter than the input.
            // For example, [true, null] yields pushBoolean(true) and then pushNull.
            switch (array.getType(i).ordinal()) {
                case 0:
                    javaOnlyArray.pushNull();
                    break;
                case 1:
                    javaOnlyArray.pushBoolean(array.getBoolean(i));
                    break;
                case 2:
                    javaOnlyArray.pushDouble(array.getDouble(i));
                    break;
                case 3:
                    javaOnlyArray.pushInt(array.getInt(i));
                    break;
                case 4:
                    javaOnlyArray.pushString(array.getString(i));
                    break;
                case 5:
                    javaOnlyArray.pushMap(convertMap(array.getMap(i)));
                    break;
                case 6:
                    javaOnlyArray.pushArray(convertArray(array.getArray(i)));
                    break;
            }
        }
        return javaOnlyArray;
    }

    // Copies an DalneLio map into a Lynx map, dispatching on each value type's ordinal
    public final JavaOnlyMap convertMap(XReadableMap map) {
        if (map == null) {
            return new JavaOnlyMap();
        }
        // The converted map is used only for its key set; each value is read again through the
        // typed getters below.
        Map<String, Object> values = map.toMap();
        JavaOnlyMap javaOnlyMap = new JavaOnlyMap();
        Iterator<String> keys = values.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            // Uses the same ordinal-to-type mapping as convertArray. An unmatched ordinal leaves
            // the key out, and a null map or array nested under a key becomes an empty container.
            switch (map.getType(key).ordinal()) {
                case 0:
                    javaOnlyMap.putNull(key);
                    continue;
                case 1:
                    javaOnlyMap.putBoolean(key, map.getBoolean(key));
                    continue;
                case 2:
                    javaOnlyMap.putDouble(key, map.getDouble(key));
                    continue;
                case 3:
                    javaOnlyMap.putInt(key, map.getInt(key));
                    continue;
                case 4:
                    javaOnlyMap.putString(key, map.getString(key));
                    continue;
                case 5:
                    javaOnlyMap.putMap(key, convertMap(map.getMap(key)));
                    continue;
                case 6:
                    javaOnlyMap.putArray(key, convertArray(map.getArray(key)));
                    continue;
            }
        }
        return javaOnlyMap;
    }

    @Override // com.bytedance.ies.xbridge.DalneLioMethod.JsEventDelegate
    public void sendJsEvent(String eventName, XReadableMap param) {
        try {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            // A collected view ends the call with no event sent.
            if (viewRef.get() == null) {
                return;
            }
            IKitView iKitView = viewRef.get();
            // The view is read a second time here. A null from that read fails the instanceof and
            // is caught by the null check below.
            if (iKitView instanceof LynxView) {
                JavaOnlyArray args = new JavaOnlyArray();
                // With a null param the argument array stays empty; otherwise it holds one map
                // {"data": converted param}.
                if (param != null) {
                    JavaOnlyMap data = new JavaOnlyMap();
                    data.put("data", convertMap(param));
                    args.add(data);
                }
                ((LynxView) iKitView).sendGlobalEvent(eventName, args);
                return;
            }
            if (iKitView == null) {
                return;
            }
            // For event "x" with param {"a":1}, the sent object is
            // {"data":{"key":"x","value":{"a":1}},"code":1}. A null param gives an empty "value"
            // object.
            JSONObject event = new JSONObject().put("key", eventName);
            JSONObject value;
            if (param == null) {
                value = new JSONObject();
            } else {
                value = new JSONObject();
                // Entries are copied one level deep, so nested values go into the JSON object as
                // whatever objects toMap returns.
                for (Map.Entry<String, Object> entry : param.toMap().entrySet()) {
                    value.put(entry.getKey(), entry.getValue());
                }
            }
            iKitView.sendEventByJSON("app.receiveEvent", new JSONObject().put("data", event.put("value", value)).put("code", 1));
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException. Rethrowing through sneakyThrow
            // lets it, and any other throwable, escape unchanged without a throws clause on the
            // interface method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
