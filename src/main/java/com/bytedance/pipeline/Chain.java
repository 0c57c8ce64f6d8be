package com.bytedance.pipeline;

/**
 * Hands an input on to the rest of the pipeline and gives back its output.
 */
public interface Chain<T> {
    Object proceed(T input) throws Throwable;
}
