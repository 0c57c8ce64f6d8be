// Stand-in for React Native: its log level and log handler.
package com.facebook.react.util;

public final class Logger {
  public interface LogHandler {
    void log(int level, String tag, String message);
  }

  private static int logLevel = 3;
  private static LogHandler handler;

  private Logger() {
  }

  public static void setLogLevel(int level) {
    logLevel = level;
  }

  public static void registerLogHandler(LogHandler logHandler) {
    handler = logHandler;
  }

  public static void log(int level, String tag, String message) {
    if (handler != null && level >= logLevel) {
      handler.log(level, tag, message);
    }
  }
}
