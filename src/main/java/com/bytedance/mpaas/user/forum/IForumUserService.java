package com.bytedance.mpaas.user.forum;

import com.bytedance.news.common.service.manager.IService;

/**
 * The forum's view of the signed-in user: whether they are a forum admin.
 */
public interface IForumUserService extends IService {
    /** Asks the forum whether the signed-in user is an admin; the answer lands in AdminState. */
    void checkAdmin();

    void clearAdminCheckResult();
}
