// Stand-in for the speech SDK: an engine with no microphone or recognizer behind it. Start (1000) reports
// "record start" (1001); stop (1001) writes the recording, a WAV file with no samples, as rec_<name>.wav in
// rec_path (or asr_rec_path) and reports its name (1002). Nothing is recognized.
package com.bytedance.speech.speechengine;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SpeechEngineGenerator {
    private SpeechEngineGenerator() {
    }

    public static SpeechEngine getInstance() {
        return new Engine();
    }

    static final class Engine implements SpeechEngine {
        private final Map<String, Object> options = new HashMap<>();
        private SpeechListener listener;
        private boolean created;
        private boolean recording;
        private long startedAt;

        @Override public long createEngine() { created = true; return hashCode(); }
        @Override public int initEngine() { return created ? 0 : -1; }
        @Override public void destroyEngine() { created = false; recording = false; }
        @Override public void setListener(SpeechListener listener) { this.listener = listener; }
        @Override public void setOptionString(String key, String value) { options.put(key, value); }
        @Override public void setOptionInt(String key, int value) { options.put(key, value); }
        @Override public void setOptionBoolean(String key, boolean value) { options.put(key, value); }

        @Override
        public int sendDirective(int directive, String data) {
            if (!created) {
                return -1;
            }
            if (directive == 1000 && !recording) {
                recording = true;
                startedAt = System.currentTimeMillis();
                emit(1001, new byte[0]);
            } else if (directive == 1001 && recording) {
                recording = false;
                String name = String.valueOf(startedAt);
                Object dir = options.containsKey("rec_path") ? options.get("rec_path") : options.get("asr_rec_path");
                if (dir != null && writeEmptyWav(dir + "/rec_" + name + ".wav", (Integer) options.getOrDefault("sample_rate", 16000))) {
                    emit(1002, name.getBytes(StandardCharsets.UTF_8));
                } else {
                    emit(1003, new byte[0]);
                }
            }
            return 0;
        }

        private void emit(int type, byte[] data) {
            if (listener != null) {
                listener.onSpeechMessage(type, data, data.length);
            }
        }

        private static boolean writeEmptyWav(String path, int sampleRate) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
            header.putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
            header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(0);
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(header.array());
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
