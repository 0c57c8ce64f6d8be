package com.bytedance.pipeline;

import java.util.List;

/**
 * Runs the interceptors from index on. A step's failure is wrapped in ChainException once, so
 * the steps before it can tell it from their own.
 */
public class RealInterceptorChain implements Chain<Object> {
    private final List<Interceptor<Object, Object>> interceptors;
    private final int index;

    public RealInterceptorChain(List<Interceptor<Object, Object>> interceptors, int index) {
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public Object proceed(Object input) throws Throwable {
        if (index >= interceptors.size()) {
            return input;
        }
        try {
            return interceptors.get(index).intercept(new RealInterceptorChain(interceptors, index + 1), input);
        } catch (ChainException e) {
            throw e;
        } catch (Throwable t) {
            throw new ChainException(t);
        }
    }

    public static class ChainException extends Exception {
        public ChainException(Throwable cause) {
            super(cause);
        }
    }
}
