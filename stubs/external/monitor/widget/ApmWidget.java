// Stand-in for the APM SDK's debug widget, which the stand-in does not show.
package external.monitor.widget;

public class ApmWidget {
}
