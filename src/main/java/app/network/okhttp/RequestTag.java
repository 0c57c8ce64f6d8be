package app.network.okhttp;

/** 请求 tag 标记接口 */
public interface RequestTag {

}
