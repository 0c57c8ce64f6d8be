package com.bytedance.pipeline;

/**
 * One step of a pipeline: it works on its input and may hand it on through the chain.
 */
public abstract class Interceptor<IN, OUT> {
    public abstract Object intercept(Chain<OUT> chain, IN input) throws Throwable;
}
