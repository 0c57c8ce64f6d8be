// Stand-in for the maker's token module: the service that gives the session headers to put on requests.
package com.bytedance.mpaas.xtttoken;

import java.util.Map;

public interface ITokenService {
    Map<String, String> getRequestHeaders();
}
