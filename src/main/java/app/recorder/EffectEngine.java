package app.recorder;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TEEffectInterface;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The recorder's effect side: the native effect engine, the filters added to the recorder by
 * index, and the effect messages it listens to.
 */
public class EffectEngine implements MessageCenter.Listener {
    public final TEEffectInterface nativeEffect;
    public final Map<Integer, VEBaseFilterParam> filters = new HashMap<>();
    private int nextFilterIndex;

    public EffectEngine(long handle) {
        nativeEffect = new TEEffectInterface(handle);
    }

    /** Adds a filter and returns its index. */
    public int addFilter(int trackType, int trackIndex, VEBaseFilterParam param, int start, int end) {
        int index = nextFilterIndex++;
        filters.put(index, param);
        return index;
    }

    public void updateFilter(int index, VEBaseFilterParam param) {
        filters.put(index, param);
    }

    public void removeFilter(int index) {
        filters.remove(index);
    }

    /** Sends an event to the effect engine. */
    public void reportEvent(int id, long time, long code, String attr) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("effectInterfaceName", 0);
        bundle.setInt("EventId", id);
        bundle.setLong("EventTime", time);
        bundle.setLong("EventCode", code);
        bundle.setString("EventAttr", attr);
        nativeEffect.callEffectInterface(bundle);
    }

    @Override
    public void onMessageReceived(int messageType, int arg1, int arg2, String json) {
        AudioLog.debug("TEEffectInterface", "onMessageReceived: " + messageType);
    }
}
