/*
 * Receives cast mirror streams from the CastSinkManager SDK and hands them to registered
 * StreamReceivers as VE audio samples and frames. connect picks the audio and video sources from
 * the config, queues SDK init on the GardaLor thread, and wires this object into the mirror and
 * server listener chains. onAudioOutput and onVideoOutput always forward raw packets to
 * dataListener first. Unless the paused flag set by onPause and onResume is on, they then copy
 * each payload for every receiver of the matching media type. onCast restarts the
 * first-video-frame timer.
 */
package app.recorder.control;

import android.annotation.SuppressLint;

import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.api.CodecType;
import com.byted.cast.common.api.IBindSdkListener;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.ISinkDataListener;
import com.byted.cast.common.api.multiple.IMultipleLoader;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IMirrorListener;
import com.byted.cast.common.sink.IServer;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ServerInfo;
import com.byted.cast.common.sink.Statistics;
import com.quasavex.mrc.business.utils.LogUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.stream.VEStreamData;

import app.cast.CastSinkService;
import app.cast.MirrorListenerProxy;
import app.cast.ServerListenerProxy;
import app.cast.manager.CastSinkManager;
import app.cast.manager.CleanupTask;
import app.cast.manager.DisconnectTask;
import app.cast.manager.InitSdkTask;
import app.cast.manager.ManagerServerListener;
import app.cast.manager.PostInitTask;
import app.recorder.AudioLog;
import app.recorder.stream.RecognizeConfigBuilder;
import app.recorder.stream.cast.EffectHandler;
import app.recorder.stream.cast.StreamReceiver;
import app.recorder.stream.cast.StreamSource;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GardaLorClient implements EffectHandler, IMirrorListener,
    IServerListener {

  /**
   * Set by connect from the config's type-2 source, and attached to every audio packet built
   * afterwards. It is null if no such source was given.
   */
  public StreamSource audioSource;
  public StreamSource videoSource;
  /**
   * Never assigned in this class. When set, it gets every packet with its original arguments, even
   * while paused or when data is null.
   */
  public ISinkDataListener dataListener;
  /**
   * Iteration runs over a snapshot, so receivers added or removed during delivery don't cause a
   * ConcurrentModificationException.
   */
  public final List<StreamReceiver> listeners = new CopyOnWriteArrayList<>();
  /**
   * Reset by onCast when a cast starts, and set after the first non-null video packet, so the
   * timing line is logged once per start.
   */
  public boolean firstFrameReported = false;
  public long startTimeMs = 0;

  /**
   * Written by onPause and onResume and read by both output callbacks, so it is atomic for
   * cross-thread visibility.
   */
  public AtomicBoolean paused = new AtomicBoolean(false);

  /**
   * Must run before streams are expected, because receivers only get audioSource and videoSource
   * after it. The method returns before init finishes, and bindListener hears the result later.
   */
  @SuppressLint("WrongConstant")
  public void connect(RecognizeConfigBuilder recognizeConfig,
      final IBindSdkListener bindListener) {
    // Sources of any other media type are ignored. If several share a type, the last one wins.
    for (StreamSource stream : recognizeConfig.sources) {
      if (stream.getMediaType() == 2) {
        audioSource = stream;
      } else if (stream.getMediaType() == 1) {
        videoSource = stream;
      }
    }
    AudioLog.debug("VEGardaLorClient", "enter connect");
    LogUtils.INSTANCE.d("VEGardaLorClient", "enter connect");

    CastSinkManager.getInstance().setOption(10076, false);
    CastSinkManager.getInstance().setOption(10093, "3230");

    // appId is used for both the app id and the project id.
    Config config = new Config.Builder()
        .setAppId(recognizeConfig.appId)
        .setAppSecret(recognizeConfig.appSecret)
        .setDeviceId(recognizeConfig.deviceId)
        .setServiceName(recognizeConfig.name)
        .setLelinkAppId(recognizeConfig.lelinkAppId)
        .setProjectId(recognizeConfig.appId)
        .setLelinkAppSecret(recognizeConfig.lelinkAppSecret)
        .setLocalProtocols("ByteLink")
        .enableDebug(true)
        .enablePlaying(false)
        .enableCallbackMediaStream(true)
        .build();
    // Init is posted to the GardaLor thread and this method does not wait for it. The listener
    // wiring below runs immediately on the calling thread.
    Dispatcher.getInstance().runOnGardaLorThread(new InitSdkTask(CastSinkManager.getInstance(), config,
        recognizeConfig.application, new IInitListener() {
          // On success, PostInitTask is queued on the GardaLor thread before bindListener is told
          // true. A null bindListener is allowed.
          @Override
          public void onSuccess() {
            AudioLog.debug("VEGardaLorClient", "bind GardaLor success!");
            Dispatcher.getInstance().runOnGardaLorThread(new PostInitTask(CastSinkManager.getInstance()));

            if (bindListener != null) {
              bindListener.onBindCallback(true);
            }
          }

          // On failure, only the code and message are logged and false is reported. No retry
          // happens here.
          @Override
          public void onError(int code, String message) {
            AudioLog.error("VEGardaLorClient", "bind GardaLor failed!:" + code + " " + message);
            if (bindListener != null) {
              bindListener.onBindCallback(false);
            }
          }
        }));

    // Route mirror callbacks of both sinks through a proxy to this client
    CastSinkService mirrorService = CastSinkManager.getInstance().service;
    // One proxy instance is shared by the service and both sinks. A sink that is still null at
    // this point is not wired.
    MirrorListenerProxy mirrorListener = new MirrorListenerProxy(mirrorService, this);
    mirrorService.mirrorListener = mirrorListener;
    ICastSink primarySink = mirrorService.primarySink;
    if (primarySink != null) {
      primarySink.setMirrorListener(mirrorListener);
    }
    ICastSink secondarySink = mirrorService.secondarySink;
    if (secondarySink != null) {
      secondarySink.setMirrorListener(mirrorListener);
    }

    // The server and every sink first get the service proxy, then the sinks are switched to the manager listener
    CastSinkManager manager = CastSinkManager.getInstance();
    ManagerServerListener serverListener = new ManagerServerListener(manager, this);
    CastSinkService serverService = manager.service;
    serverService.serverListener = serverListener;
    ServerListenerProxy serverProxy = new ServerListenerProxy(serverService);
    IServer server = serverService.server;
    // A null server is skipped. The server keeps the proxy, while the sinks end up with
    // serverListener after the second loop.
    if (server != null) {
      server.setServerListener(serverProxy);
    }
    for (String key : serverService.sinks.keySet()) {
      ICastSink sink = serverService.sinks.get(key);
      if (sink != null) {
        sink.setServerListener(serverProxy);
      }
    }
    for (String key : serverService.sinks.keySet()) {
      ICastSink sink = serverService.sinks.get(key);
      if (sink != null) {
        sink.setServerListener(serverListener);
      }
    }
  }

  /**
   * Both tasks are queued in this order and the method returns at once. Receivers, sources and the
   * paused flag are left as they are.
   */
  @Override
  public void disconnect() {
    Dispatcher.getInstance().runOnGardaLorThread(new DisconnectTask(CastSinkManager.getInstance()));
    Dispatcher.getInstance().runOnGardaLorThread(new CleanupTask(CastSinkManager.getInstance()));
  }

  @Override
  public void onCast(final int type, CastInfo castInfo) {
    // Only info of type 101 takes this branch. Within it, only castType 2 with mimeType 102 sets
    // option 10021 for that clientID.
    if (castInfo.infoType == 101) {
      IMultipleLoader multipleLoader = CastSinkManager.getInstance().service.multipleLoader;

      AudioLog.debug("VEGardaLorClient", castInfo.toString());

      if (castInfo.castType == 2 && castInfo.mimeType == 102) {
        CastSinkManager.getInstance().setClientOption(10021, castInfo.clientID, null);
      }
    }

    // This check is independent of infoType. Any info that has startInfo restarts the first-frame
    // timer.
    if (castInfo.startInfo != null) {
      firstFrameReported = false;
      startTimeMs = System.currentTimeMillis();
    }
  }

  /**
   * Only the first occurrence of the receiver is removed.
   */
  @Override
  public void removeStreamReceiver(StreamReceiver handler) {
    listeners.remove(handler);
  }

  /**
   * Duplicates are allowed, so a receiver added twice gets each packet twice.
   */
  @Override
  public void addStreamReceiver(StreamReceiver handler) {
    listeners.add(handler);
  }

  @Override
  public void onAudioOutput(String clientId, CodecType.ACODEC_ID acodecId, byte[] data, int dataType,
      int sampleRate, int channels, int sampleHt, long pts) {
    if (dataListener != null) {
      dataListener.onAudioOutput(clientId, acodecId, data, dataType, sampleRate, channels, sampleHt, pts);
    }

    // Pausing only stops delivery to receivers, because dataListener was already called above.
    if (paused.get()) {
      AudioLog.debug("VEGardaLorClient", "discard byte cast audio data");
      return;
    }

    if (data != null) {
      AudioLog.debug("VEGardaLorClient", "[pico]onAudioOutput " + pts + " size: " + data.length
          + " addr: " + this);

      // Each audio receiver (media type 2) gets its own direct buffer copy, so one consumer can't
      // drain another's data. For example, three audio receivers and a 4096-byte packet allocate
      // 12288 bytes of direct memory.
      for (StreamReceiver handler : listeners) {
        if (handler == null || handler.getMediaType() != 2) {
          continue;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
        byteBuffer.put(data);
        // The flip sets position to 0 and limit to data.length. Without it, position would sit at
        // the end and readers would see no bytes.
        byteBuffer.flip();
        VEAudioSample.ByteBufferSampleBuffer buffer = new VEAudioSample.ByteBufferSampleBuffer(byteBuffer);
        // The sample size passed is the full payload length.
        VEStreamData.Audio audio = new VEStreamData.Audio(audioSource, new VEAudioSample(buffer, data.length));
        handler.onReceive(audio);
      }
    }
  }

  @Override
  public void onConnect(int type, ClientInfo clientInfo) {
    AudioLog.info("VEGardaLorClient", clientInfo.toString());
  }

  @Override
  public void onDisconnect(int type, ClientInfo clientInfo) {
    AudioLog.debug("VEGardaLorClient", "onDisconnect");
  }

  @Override
  public void onError(int type, int code, String msg) {
    AudioLog.error("VEGardaLorClient", "onError");
  }

  @Override
  public void onError(String ip, int code, String msg) {
    AudioLog.debug("VEGardaLorClient", msg);
  }

  @Override
  public void onInviteResult(boolean result) {
    AudioLog.debug("VEGardaLorClient", "onInviteResult");
  }

  @Override
  public void onNotifyLatency(String ip, final Long frameIndex, HashMap<String, Long> latency) {
    AudioLog.debug("VEGardaLorClient", "ip = " + ip + ", frameIndex = " + (frameIndex));
    for (Map.Entry<String, Long> e : latency.entrySet()) {
      AudioLog.debug("VEGardaLorClient", "latency: " + e.getKey() + " = " + e.getValue());
    }
  }

  /**
   * This does not stop the SDK; packets still arrive and reach dataListener.
   */
  @Override
  public void onPause() {
    paused.set(true);
  }

  @Override
  public void onResume() {
    paused.set(false);
  }

  @Override
  public void onSinkLatencyStat(int latency, String ip, String recommendedBitrate) {
    AudioLog.debug("VEGardaLorClient", "onSinkLatencyStat");
  }

  @Override
  public void onSinkStuckStat(int stuck, String ip, String recommendedBitrate) {
    AudioLog.debug("VEGardaLorClient", "onSinkStuckStat");
  }

  @Override
  public void onStart(int type, ServerInfo serverInfo) {
    AudioLog.debug("VEGardaLorClient", "onStart");
  }

  @Override
  public void onStatistics(Statistics statistics) {
    AudioLog.debug("VEGardaLorClient", statistics.toString());
  }

  @Override
  public void onStop(int type) {
    AudioLog.debug("VEGardaLorClient", "onStop");
  }

  @Override
  public void onVideoOutput(String clientId, CodecType.VCODEC_ID vcodecId, byte[] data, int capHt, int capWd,
      long pts, int dataType) {
    if (dataListener != null) {
      dataListener.onVideoOutput(clientId, vcodecId, data, capHt, capWd, pts, dataType);
    }

    if (paused.get()) {
      AudioLog.debug("VEGardaLorClient", "discard byte cast video data");
      return;
    }
    if (data != null) {
      // This measures from the startTimeMs set in onCast. For example, a start at 1000 and a first
      // frame at 1250 logs 250 ms. If no start was seen, startTimeMs is 0 and the raw clock value
      // is logged.
      if (!firstFrameReported) {
        long end = System.currentTimeMillis();
        AudioLog.info("VEGardaLorClient", "[start cast -> first video data]: " + (end - startTimeMs + " ms"));
        firstFrameReported = true;
      }

      AudioLog.debug("VEGardaLorClient", "[pico]onVideoOutput " + "timestampUs:" + pts + " size: " + data.length
          + " width:" + capHt + " height:" + capWd
          + " addr: " + this);

      // Only receivers of media type 1 are served. Each one gets an independent copy of the
      // encoded payload.
      for (StreamReceiver handler : listeners) {
        if (handler == null || handler.getMediaType() != 1) {
          continue;
        }
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
        byteBuffer.put(data);
        byteBuffer.flip();
        // The payload is passed as H.264 data, not decoded. pts is divided by 1000 with integer
        // truncation, so 1234567 becomes 1234.
        VEFrame frame = VEFrame.createByteBufferFrame(byteBuffer, capHt, capWd, 0, pts / 1000, VEFrame.b.TEPixFmt_H264);
        VEStreamData.Video video = new VEStreamData.Video(videoSource, frame);
        handler.onReceive(video);
      }
    }
  }

  @Override
  public void onVolume(String ip, int volume) {
    AudioLog.debug("VEGardaLorClient", "onVolume");
  }

}
