// Stand-in for the Pitaya on-device ML SDK: marks classes its native engine reaches by reflection.
package com.bytedance.pitaya.jniwrapper;

public interface ReflectionCall {
}
