package com.bytedance.pipo.ocr.core;

/**
 * Starling 数据
 */
public interface IStarlingService {

    /**
     * 获取 Starling 数据
     *
     * @param key 数据Key
     * @return 对应的数据字符串
     */
    String getValue(String key);
}
