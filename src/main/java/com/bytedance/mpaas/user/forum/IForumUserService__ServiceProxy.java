/*
 * Binds IForumUserService for the service manager: collectService maps the interface name to
 * ForumUserService's class name, and newInstance constructs a new ForumUserService. The strings
 * must track any rename or move of either class.
 */
package com.bytedance.mpaas.user.forum;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.forum.utils.ForumUserService;

import java.util.Map;

/**
 * Registers ForumUserService as the implementation of IForumUserService.
 */
public class IForumUserService__ServiceProxy implements IServiceProxy<IForumUserService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.mpaas.user.forum.IForumUserService", "com.quasavex.assistant.forum.utils.ForumUserService");
    }

    @Override
    public IForumUserService newInstance() {
        return new ForumUserService();
    }
}
