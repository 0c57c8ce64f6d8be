// Stand-in for the maker's push SDK: the host's frontier connection, unused here.
package com.bytedance.push.frontier.interfaze;

public interface IFrontierService {
}
