package app.network.callback3;

/**
 * 加载状态监听器
 * 用于监听异步操作的开始和完成状态
 */
public interface LoadingListener {
    
    /**
     * 开始加载时调用
     */
    void onStart();
    
    /**
     * 加载完成时调用
     */
    void onFinish();
}
