package com.bytedance.pipo.ecommerceutil;

import java.util.Map;

public interface IStarlingService {

    /**
     * Callbacks run on the thread that did the load, which may be a background thread.
     */
    interface IStarlingCallback {
        void onSuccess(Map<String, String> starlingMap);

        void onFailed(String msg);
    }


    /**
     *  get starling data by language
     *  @param languager language
     */
    void getStarlingData(String serverUrlBase, IStarlingCallback starlingCallback, String languager);

    /**
     * 初始化starling数据
     *
     * @param language      国家语言代码
     * @param staringCallback starling数据回调
     * @param serverUrlBase 服务基础路径
     */
    void initStarlingKey(String language, IStarlingCallback staringCallback, String serverUrlBase);

    void initStarlingKey(String language, IStarlingCallback staringCallback);

    /**
     * 获取指定key值
     *
     * @param key key
     */
    String getStarlingValue(String key);


    /**
     * Looks up a key for the given language instead of the current one.
     */
    String getStarlingValue(String languager, String key);

}
