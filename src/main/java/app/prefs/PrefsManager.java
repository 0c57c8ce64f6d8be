/*
 * Wraps the private SharedPreferences file "common" together with one editor for it, both created
 * in the constructor.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static PrefsManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context context){
        super();
        preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        // A single editor is created up front and reused; its changes are written only when commit
        // or apply is called on it.
        editor = preferences.edit();
    }


}
