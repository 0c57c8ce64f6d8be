/*
 * Binds the TTNetInitTaskHook interface to TTNetInitTaskHooker: collectService records the pair by
 * class name, and newInstance builds the hooker.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.ttnet.TTNetInitTaskHooker;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class TTNetInitTaskHook__ServiceProxy implements IServiceProxy<TTNetInitTaskHook> {
@Override
public void collectService(Map<String, String> map) {
  map.put("com.ss.android.init.tasks.TTNetInitTaskHook", "com.bytedance.mpaas.ttnet.TTNetInitTaskHooker");
}

@Override
public TTNetInitTaskHook newInstance() {
  // A new object on each call; nothing is cached here.
  return new TTNetInitTaskHooker();
}

}
