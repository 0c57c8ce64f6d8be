/*
 * Supplies tracking parameters for the person profile page. The common parameters are read once
 * from the screen's bundle, and a few per-key values are computed from the view model's current
 * state each time they are requested. getCommonParams triggers the lazy parse on first use and
 * returns that same map afterwards.
 */
package app.profile.model;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import app.tracking.BaseTracker;

import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.RelationInfo;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@StabilityInferred(parameters = 0)
public final class ProfileParamsProvider extends BaseTracker {
    public final Bundle bundle;
    /**
     * Computed at most once, on the first getValue; Kotlin's default lazy is synchronized, so
     * concurrent first calls still parse only once.
     */
    public final Lazy commonParams;
    public long timestamp;
    public final PersonProfilePageViewModel viewModel;

    @Override
    public Map<String, Object> getCommonParams() {
        return (Map) this.commonParams.getValue();
    }

    @Override
    public Object provideValue(Map<Class<?>, ? extends Object> context, String key) {
        Integer value;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(key, "is_self")) {
            value = Integer.valueOf(this.viewModel.getState().isSelf() ? 1 : 0);
        } else if (!Intrinsics.areEqual(key, "is_blocked")) {
            return null;
        } else {
            // is_blocked is 1 only when the profile, its relation info and its block flag are all
            // present and the flag is exactly TRUE; a null or false flag gives 0.
            PicoProfile picoProfile = this.viewModel.getState().getUserProfile();
            int blocked = 0;
            if (picoProfile != null) {
                RelationInfo relationInfo = picoProfile.getRelationInfo();
                if (relationInfo != null && Intrinsics.areEqual(relationInfo.getBlock(), Boolean.TRUE)) {
                    blocked = 1;
                }
            }
            value = Integer.valueOf(blocked);
        }
        return value;
    }

    public ProfileParamsProvider(PersonProfilePageViewModel personProfilePageViewModel, Bundle bundle) {
        Intrinsics.checkNotNullParameter(personProfilePageViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.viewModel = personProfilePageViewModel;
        this.bundle = bundle;
        // Lazily turns the "logParams" JSON of the bundle into a map of its string values
        this.commonParams = LazyKt.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(Uri.decode(ProfileParamsProvider.this.bundle.getString("logParams")));
                } catch (Throwable th) {
                    jsonObject = new JSONObject();
                }
                Iterator<String> keys = jsonObject.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "jsonObject.keys()");
                // For example, a logParams value of %7B%22from%22%3A%22feed%22%7D decodes to
                // {"from":"feed"} and yields the map from=feed; every value in the map becomes a
                // string.
                return MapsKt.toMap(SequencesKt.map(SequencesKt.asSequence(keys), new JsonEntryMapper(jsonObject)));
            }
        });
    }
}
