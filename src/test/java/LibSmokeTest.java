import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibSmokeTest {
    public static class Host extends AppCompatActivity {
    }

    @Test
    public void processLifecycle() {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            System.out.println("PROVIDER " + ctx.getPackageManager().getProviderInfo(new android.content.ComponentName(ctx.getPackageName(), "androidx.startup.InitializationProvider"), 128).metaData);
        } catch (Exception e) { System.out.println("PROVIDER none " + e); }
        System.out.println("EAGER " + androidx.startup.AppInitializer.getInstance(ctx).isEagerlyInitialized(androidx.lifecycle.ProcessLifecycleInitializer.class));
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.quasavex.assistantphone.global.androidx-startup");
        Robolectric.buildActivity(Host.class).setup();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }
}
