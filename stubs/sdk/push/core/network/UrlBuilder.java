// Stand-in for the push SDK: push API addresses; the host is the "push.host" setting so a run can point it at this machine.
package sdk.push.core.network;

public class UrlBuilder {
    public static String buildUrl(String path) {
        return System.getProperty("push.host", "https://push.example") + path;
    }
}
