/*
 * Supplies the common fields that the crash SDK attaches to reports. Session, device and user ids
 * come from IBdtrackerService, plugin info from IMorpheusService, and patch info from
 * IFrankieService. Each service is looked up through ServiceManager on every call, and a getter
 * returns null (0 for the user id) when its service is not registered. App identity fields are
 * read from the AppInfoProvider held in a Kotlin ObjectRef at call time. The provider can
 * therefore be built before the config is assigned, as long as element is set before
 * getCommonParams runs.
 */
package app.init.hooks;

import android.text.TextUtils;

import com.bytedance.crash.ICommonParams;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.frankie.IFrankieService;
import com.bytedance.mpaas.morpheus.IMorpheusService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

public final class CommonParamsProvider implements ICommonParams {
    /**
     * Not cached: getCommonParams dereferences element again for every field it reads.
     */
    public final Ref.ObjectRef configRef;

    public CommonParamsProvider(Ref.ObjectRef configRef) {
        this.configRef = configRef;
    }

    @Override
    public String getSessionId() {
        IBdtrackerService sInst = ServiceManager.getService(IBdtrackerService.class);
        if (sInst != null) {
            return sInst.getSessionId();
        } else {
            return null;
        }
    }

    @Override
    public Map<String, Object> getCommonParams() {
        // LinkedHashMap keeps insertion order, so keys come out as aid, channel, release_build,
        // app_version, version_code, update_version_code.
        Map<String, Object> params = new LinkedHashMap<>();
        // A null element throws NullPointerException here, and any other type throws
        // ClassCastException; neither is caught.
        AppInfoProvider config = (AppInfoProvider) this.configRef.element;
        String aid = config.getAid();
        params.put("aid", aid);
        // Each field re-reads element, so if another thread reassigns the ref mid-call, the six
        // values can come from different providers.
        config = (AppInfoProvider) this.configRef.element;
        String channel = config.getChannel();
        params.put("channel", channel);
        config = (AppInfoProvider) this.configRef.element;
        String buildVersion = config.getBuildVersion();
        // The key name differs from the getter: release_build carries getBuildVersion().
        params.put("release_build", buildVersion);
        config = (AppInfoProvider) this.configRef.element;
        String versionName = config.getVersionName();
        params.put("app_version", versionName);
        config = (AppInfoProvider) this.configRef.element;
        String versionCode = config.getVersionCode();
        params.put("version_code", versionCode);
        config = (AppInfoProvider) this.configRef.element;
        String updateVersionCode = config.getUpdateVersionCode();
        params.put("update_version_code", updateVersionCode);
        return params;
    }

    @Override
    public Map<String, Integer> getPluginInfo() {
        IMorpheusService sMorpheusService = ServiceManager.getService(IMorpheusService.class);
        // Null when the morpheus service is not registered, otherwise whatever map it returns.
        return sMorpheusService != null ? sMorpheusService.getPluginInfoMap() : null;
    }

    @Override // com.bytedance.crash.ICommonParams
    public List<String> getPatchInfo() {
        IFrankieService sFrankieService = ServiceManager.getService(IFrankieService.class);
        return sFrankieService != null ? sFrankieService.getPatchInfo() : null;
    }

    @Override
    public String getDeviceId() {
        IBdtrackerService sInst = ServiceManager.getService(IBdtrackerService.class);
        return sInst != null ? sInst.getDeviceId() : null;
    }

    @Override
    public long getUserId() {
        IBdtrackerService sInst = ServiceManager.getService(IBdtrackerService.class);
        // Example: "12345" gives 12345. Empty, null, "abc" or a value beyond the long range all
        // give 0, so 0 means both unknown and unparsable.
        if(sInst != null) {
            String uid = sInst.getUserId();
            if(!TextUtils.isEmpty(uid)) {
                try {
                    return Long.parseLong(uid);
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
        }
        return 0L;
    }
}
