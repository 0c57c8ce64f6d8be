package app.recorder.stream;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.recorder.stream.cast.StreamSource;

/**
 * What a cast stream client connects with: its streams, the app's credentials and the name the sink shows.
 */
public class RecognizeConfigBuilder {
    public final List<StreamSource> sources = new ArrayList<>();
    public String appId;
    public String appKey;
    public String appSecret;
    public String token;
    public String name;
    public String deviceId;
    public String lelinkAppId;
    public String lelinkAppSecret;
    public Application application;
}
