/*
 * Feeds each element of the input list through the rest of the chain in list order and collects
 * the outputs in a new list. A failing element does not stop the loop, and all errors are thrown
 * together at the end.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.exception.SerialException;

import java.util.ArrayList;
import java.util.List;

/**
 * 串行执行拦截器
 *
 */
public class SerialInterceptor extends Interceptor<List<?>, Object> {

    @Override
    public Object intercept(Chain<Object> chain, List<?> inputList) throws Throwable {
        List<Object> outputList = new ArrayList<>(inputList.size());
        List<Throwable> errorList = new ArrayList<>();
        Object output;
        for (Object input : inputList) {
            try {
                output = chain.proceed(input);
                outputList.add(output);
                continue;
            } catch (RealInterceptorChain.ChainException e) {
                // Chain wrapper exceptions are unwrapped, so the error list holds the underlying
                // cause.
                errorList.add(e.getCause());
            } catch (Throwable e) {
                errorList.add(e);
            }
        }

        if (!errorList.isEmpty()) {
            throw new SerialException(errorList);
        }
        return outputList;
    }
}
