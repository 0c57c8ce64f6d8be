/*
 * Stand-in start: starts the loopback servers that play the app's outside hosts, with the start data
 * of the file named by the setting standin.data (JSON; none: they start empty), and points each host's
 * setting ("<name>.host", a base url) at its server, unless the run already set it.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandIns {
    private static final Map<String, StandInHost> hosts = new LinkedHashMap<>();
    /** The start data, one member a server. */
    public static JsonObject data;

    private StandIns() {
    }

    public static synchronized void start() {
        if (data != null) {
            return;
        }
        try {
            String file = System.getProperty("standin.data");
            data = file == null ? new JsonObject()
                    : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                            .getAsJsonObject();
            add("user_api", new FriendApi(data("profiles"), data("friend")), new StargateApi(), new ShareApi(),
                    new StoreSettingsApi(), new DeviceStatusApi(data("devices")), new RoomApi(data("rooms")),
                    new CountryApi(), new NoticeApi());
            add("forum", new ForumApi(data("forum")));
            add("accounts", new AccountsApi(data("accounts")));
            add("fit", new FitApi(data("fit")));
            add("settings", new SettingsApi(data("settings")));
            add("abtest", new AbTestApi(data("abtest")));
            add("feelgood", new SurveyApi(data("survey")));
            add("cashier", new CashierApi());
            add("push", new PushSwitchApi(), new PushPullApi());
            // the headset: its LAN server on a free port, and its control link, each with its port setting
            Headset headset = new Headset(Integer.getInteger("hmd.mrc.port", 0));
            add("hmd", headset);
            setting("hmd.port", String.valueOf(java.net.URI.create(host("hmd").baseUrl()).getPort()));
            setting("hmd.mrc.port", String.valueOf(headset.linkPort()));
            add("cdn", new MrcAssets());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setting(String name, String value) {
        if (System.getProperty(name) == null) {
            System.setProperty(name, value);
        }
    }

    private static void add(String name, StandInHost.Api... apis) throws IOException {
        StandInHost host = new StandInHost(name, 0, apis);
        hosts.put(name, host);
        setting(name + ".host", host.baseUrl());
    }

    /** The start data's member of that name; empty where the file has none. */
    public static JsonObject data(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    public static StandInHost host(String name) {
        return hosts.get(name);
    }
}
