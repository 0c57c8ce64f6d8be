// Stand-in for the maker's Retrofit fork: what carries a request to the server.
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface Client {
    Response execute(Request request) throws IOException;

    interface Provider {
        Client get();
    }
}
