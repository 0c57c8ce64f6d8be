// Stand-in for the Forest resource loader: the network request it hands to its HTTP layer.
package com.bytedance.forest.model;

public interface ForestNetAPI {
    class HttpRequest {
        private final String url;

        public HttpRequest(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
