/*
 * Contract that builds fragments from JSON through three factory methods. It also has methods to
 * set parameters and a listener, read a source string and an integer state, and release the
 * implementation.
 */
package app.service.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.json.JSONObject;

public interface FragmentService extends PackageProvider {
    void init(Context context);

    Fragment createFragmentB(JSONObject jSONObject);
    Fragment createFragmentC(JSONObject jSONObject);
    Fragment createFragmentE(JSONObject jSONObject);

    void updateParams(Map<String, String> params);

    String getSource();

    int getState();

    void setListener(FragmentListener listener);

    void release();

    interface FragmentListener {
    }
}
