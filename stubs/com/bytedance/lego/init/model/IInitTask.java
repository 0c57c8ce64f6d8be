// Stand-in for the lego init scheduler: a start-up task.
package com.bytedance.lego.init.model;

public abstract class IInitTask implements Runnable {
}
