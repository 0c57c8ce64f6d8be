// Stand-in for the PIA core: a named bridge method and the errors it hands back.
package com.bytedance.pia.core.api.bridge;

public class PiaMethod<P, R> {
    private final String name;

    public PiaMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class Error extends RuntimeException {
        public Error(String message) {
            super(message);
        }
    }

    public static class UnregisteredError extends Error {
        public UnregisteredError(String message) {
            super(message);
        }
    }

    public static class InvalidParamsError extends Error {
        public InvalidParamsError(String message) {
            super(message);
        }
    }
}
