/*
 * Owns speech recognizers for the IM layer and hands out integer ids for them. createAsrEngine
 * builds a SpeechRecognizer, configures and initialises its engine, stores it in a map under its
 * hashCode and returns that code. startRecord and stopRecord queue start and stop tasks on the
 * recognizer's own executor, and releaseAsrEngine removes the recognizer and destroys its engine.
 * The map is only touched under its own lock, and ids that are unknown or already released are
 * ignored.
 */
package com.quasavex.assistant.im.impl;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.client.IClientBridge;
import com.bytedance.im.core.client.IMClient;
import com.quasavex.assistant.im.service.IAsrService;

import app.assistant.platform.bootstrap.context.AppContextHolder;
import app.chat.listener.PlaybackListener;
import app.im.audio.RecordStartTask;
import app.im.audio.RecordStopTask;
import app.im.audio.SpeechRecognizer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AsrServiceImpl implements IAsrService {
  /**
   * Keyed by each recognizer's hashCode, which is also the id returned to callers.
   */
  private final Map<Integer, SpeechRecognizer> processors = new LinkedHashMap<>();

  @Override
  public int createAsrEngine(boolean extendedDuration, PlaybackListener callback) {
    // Falls back to "0" when no IM bridge is set
    IClientBridge bridge = IMClient.inst().getBridge();
    String accountId = bridge == null ? "0" : String.valueOf(bridge.getUid());
    SpeechRecognizer processor = new SpeechRecognizer(
        AppContextHolder.sContext,
        extendedDuration,
        accountId,
        callback
    );
    // All options are applied between createEngine here and initEngine below.
    processor.speechEngine.createEngine();
    processor.speechEngine.setOptionString("log_level", "FATAL");
    processor.speechEngine.setOptionString(
        "debug_path", processor.context.getFilesDir().getAbsolutePath());

    processor.speechEngine.setOptionString("appid", "YOUR_APP_ID");
    processor.speechEngine.setOptionString("uid", processor.accountId);
    // Both modes record 16 kHz mono audio with volume reporting enabled.
    processor.speechEngine.setOptionInt("sample_rate", 16000);
    processor.speechEngine.setOptionString("recorder_data_source_type", "Recorder");
    processor.speechEngine.setOptionInt("channel", 1);
    processor.speechEngine.setOptionBoolean("enable_get_volume", true);
    // Extended duration only records, with the "recorder" engine writing to the audio directory.
    // Otherwise the streaming "asr" engine recognises speech, saves the recording, adds
    // punctuation and keeps recording without auto-stopping.
    if (processor.extendedDuration) {
      processor.speechEngine.setOptionString("engine_name", "recorder");
      processor.speechEngine.setOptionString("rec_path", processor.getAudioDir());
    } else {
      processor.speechEngine.setOptionString("engine_name", "asr");
      processor.speechEngine.setOptionString("asr_rec_path", processor.getAudioDir());
      processor.speechEngine.setOptionString("asr_uri", "/api/v2/asr");
      processor.speechEngine.setOptionString("asr_cluster", "input_streaming_im_zh");
      processor.speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
      processor.speechEngine.setOptionBoolean("asr_auto_stop", false);
      processor.speechEngine.setOptionBoolean("asr_keep_recording", true);
    }

    // The recognizer itself receives the engine's callbacks.
    processor.speechEngine.setListener(processor);
    // The init result is only logged; the recognizer is registered and its id returned whether or
    // not init succeeded.
    int result = processor.speechEngine.initEngine();
    Logger.i(processor.logTag, "init speech engine,  result: " + result);
    synchronized (processors) {
      processors.put(processor.hashCode(), processor);
    }
    return processor.hashCode();
  }

  @Override
  public void releaseAsrEngine(int engineId) {
    SpeechRecognizer processor;
    synchronized (processors) {
      processor = processors.remove(engineId);
    }
    // Removal happens under the lock and teardown outside it; the listener is detached before the
    // engine is destroyed.
    if (processor != null) {
      processor.speechEngine.setListener(null);
      processor.speechEngine.destroyEngine();
      Logger.i(processor.logTag, "releaseEngine speech engine");
    }
  }

  @Override
  public void startRecord(int engineId) {
    SpeechRecognizer processor;
    synchronized (processors) {
      processor = processors.get(engineId);
    }
    if (processor != null) {
      // The task runs on the recognizer's executor, not the calling thread, so this returns at
      // once.
      processor.executor.execute(new RecordStartTask(processor));
    }
  }

  @Override
  public void stopRecord(int engineId, boolean extendDuration) {
    SpeechRecognizer processor;
    synchronized (processors) {
      processor = processors.get(engineId);
    }
    if (processor != null) {
      // extendDuration is given to the stop task on each call, apart from the mode chosen at
      // creation.
      processor.executor.execute(new RecordStopTask(processor, extendDuration));
    }
  }
}
