// Stand-in for the speech SDK engine: options, directives and a listener; see SpeechEngineGenerator.
package com.bytedance.speech.speechengine;

public interface SpeechEngine {
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    int initEngine();

    void destroyEngine();

    void setListener(SpeechListener listener);

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    int sendDirective(int directive, String data);
}
