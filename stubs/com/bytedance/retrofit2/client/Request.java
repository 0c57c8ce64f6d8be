// Stand-in for the maker's Retrofit fork: a request as interceptors and the client see it.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final Map<Class<?>, Object> tags;
    private Object extraInfo;

    Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
        this.tags = builder.tags;
        this.extraInfo = builder.extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public Header getFirstHeader(String name) {
        for (Header header : headers) {
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public TypedOutput getBody() {
        return body;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public <T> T tag(Class<T> type) {
        return type.cast(tags.get(type));
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        String method = "GET";
        String url;
        List<Header> headers = new ArrayList<>();
        TypedOutput body;
        Map<Class<?>, Object> tags = new java.util.HashMap<>();
        Object extraInfo;

        public Builder() {
        }

        Builder(Request request) {
            method = request.method;
            url = request.url;
            headers = new ArrayList<>(request.headers);
            body = request.body;
            tags = new java.util.HashMap<>(request.tags);
            extraInfo = request.extraInfo;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /** Sets the given headers: those of the request under other names stay, those under the same names are replaced. */
        public Builder headers(List<Header> headers) {
            List<Header> given = headers == null ? new ArrayList<>() : headers;
            Set<String> names = new HashSet<>();
            for (Header header : given) {
                names.add(String.valueOf(header.getName()).toLowerCase(Locale.ROOT));
            }
            this.headers.removeIf(header -> names.contains(String.valueOf(header.getName()).toLowerCase(Locale.ROOT)));
            this.headers.addAll(given);
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public <T> Builder tag(Class<T> type, T tag) {
            tags.put(type, tag);
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
