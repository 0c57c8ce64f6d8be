// Stand-in for the maker's service manager: marker of a service interface.
package com.bytedance.news.common.service.manager;

public interface IService {
}
