// Stand-in for the casting SDK's UPnP stack: a Runnable that runs on its own thread between start() and stop().
package com.byted.cast.linkcommon.cybergarage.util;

public class ThreadCore implements Runnable {
    private Thread thread;

    public void start() {
        if (thread == null) {
            thread = new Thread(this, "Cyber.ThreadCore");
            thread.start();
        }
    }

    public void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isRunnable() {
        return thread == Thread.currentThread();
    }

    @Override
    public void run() {
    }
}
