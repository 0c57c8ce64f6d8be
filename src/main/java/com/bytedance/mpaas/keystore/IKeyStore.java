/*
 * Service interface offering two string lookups: an assistant secret, and a secret that its doc
 * says comes from a server.
 */
package com.bytedance.mpaas.keystore;

import com.bytedance.news.common.service.manager.IService;

public interface IKeyStore extends IService {
    /**
     * @return 辅助密钥
     */
    public String getAssistantSecret() ;

    /**
     *  从服务端获取密钥信息
     */
    public String getSecretFromServer();
}
