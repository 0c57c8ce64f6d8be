/*
 * Declares a service that extracts an item id from a URL; RoutPath uses it for article redirects.
 */
package com.bytedance.mpaas.router;

import com.bytedance.news.common.service.manager.IService;

public interface IForumUrlService extends IService {
    String parseItemId(String url);
}
