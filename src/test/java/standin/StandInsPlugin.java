package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** The host's part: before the application is created, the stand-in servers start and the hosts point at them. */
public final class StandInsPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    StandIns.start();
  }
}
