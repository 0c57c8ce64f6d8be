/*
 * Wraps several throwables in one checked exception. Its stack trace is built by joining the
 * frames of each throwable and of every cause beneath it, so one printed trace shows them all. The
 * original list stays available through getThrowable.
 */
package com.bytedance.pipeline.exception;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class ParallelException extends Exception {
    private List<Throwable> throwable;

    public ParallelException(List<Throwable> throwable) {
        this.throwable = throwable;

        // With a null or empty list, the exception keeps the stack trace captured when it was
        // constructed.
        if (throwable == null || throwable.isEmpty()) {
            return;
        }

        List<StackTraceElement> list = new ArrayList<>();
        for (Throwable e : throwable) {
            fill(e, list);
        }

        setStackTrace(list.toArray(new StackTraceElement[list.size()]));
    }

    private void fill(Throwable throwable, List<StackTraceElement> list) {
        if (throwable == null) {
            return;
        }

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (int i = 0, n = stackTraceElements.length; i < n; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            // Each throwable's top frame is rebuilt so that its class-name field carries a "Caused
            // by:" header, the message and the original class name. This marks where one
            // throwable's frames begin in the merged trace.
            if (i == 0) {
                // 处理成 Caused by: xxx
                String message = throwable.getMessage();
                message = message == null ? "" : message;
                message = AppUtils2
                        .newBuilderWith("\b\b\b\n" +
                                "Caused by:")
                        .append(message)
                        .append("\n\t")
                        .append(stackTraceElement.getClassName())
                        .toString();
                stackTraceElement = new StackTraceElement(message, stackTraceElement.getMethodName(),
                        stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
            }

            list.add(stackTraceElement);
        }
        // Recurses into the cause, so nested causes add their frames after their parent's frames.
        fill(throwable.getCause(), list);
    }

    public List<Throwable> getThrowable() {
        return throwable;
    }
}
