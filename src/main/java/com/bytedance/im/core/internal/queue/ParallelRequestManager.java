/*
 * Sends requests without queuing them behind each other: each send records the item in the shared
 * mQueue and transmits it at once. Retries resend only items still held in mQueue.
 */
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.internal.utils.WeakHandler;

public class ParallelRequestManager extends BaseRequestManager implements WeakHandler.IHandler {
    @Override
    public String getQueueName() {
        return "IM-REQUEST-QUEUE-P";
    }

    @Override
    public String getLogTag() {
        return "ParallelRequestManager";
    }

    @Override
    public void handleSend(final RequestItem requestItem) {
        // The contains check keeps an item that is sent again from being listed twice.
        if (!mQueue.contains(requestItem)) {
            mQueue.add(requestItem);
        }

        realSend(requestItem);
    }

    @Override
    public void handleRetry(final RequestItem requestItem) {
        if (mQueue.contains(requestItem)) {
            // 防止requestitem被移走了还重发；
            realSend(requestItem);
        }
    }

    @Override
    public void handleTimeOut(RequestItem item) {
        super.handleTimeOut(item);
        // Runs after the base timeout handling so listeners learn the item is gone.
        notifyItemRemove(item);
    }
}
