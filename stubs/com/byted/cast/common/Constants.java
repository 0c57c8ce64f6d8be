// Stand-in for the casting SDK's constants: holds the application context set at SDK init.
package com.byted.cast.common;

import android.content.Context;

public class Constants {
    public static Context sAppContext;
}
