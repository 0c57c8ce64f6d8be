// Stand-in for the maker's Retrofit fork: makes service interfaces whose methods build requests from their
// annotations; bodies go out as JSON (Gson) and come back as String, TypedInput or Gson-read objects.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okio.Buffer;

public class Retrofit {
    static final Gson GSON = new Gson();

    private final String baseUrl;
    private final List<Interceptor> interceptors;
    private final Client.Provider clientProvider;

    public Retrofit(String baseUrl, List<Interceptor> interceptors, Client.Provider clientProvider) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors == null ? new ArrayList<>() : interceptors;
        this.clientProvider = clientProvider;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public Client.Provider clientProvider() {
        return clientProvider;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            SsHttpCall<Object> call = new SsHttpCall<>(this, buildRequest(method, args), responseType(method));
            if (method.getReturnType() == io.reactivex.Observable.class) {
                // RxJava call adapter: the call runs when subscribed and emits the converted body
                return io.reactivex.Observable.fromCallable(() -> call.execute().body());
            }
            return call;
        });
    }

    private static Type responseType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return String.class;
    }

    Request buildRequest(Method method, Object[] args) {
        String httpMethod = "GET";
        String path = "";
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        HTTP http = method.getAnnotation(HTTP.class);
        if (get != null) {
            path = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            path = post.value();
        } else if (http != null) {
            httpMethod = http.method();
            path = http.path();
        }
        List<Header> headers = new ArrayList<>();
        TypedOutput body = null;
        List<String[]> query = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                Object arg = args[i];
                if (a instanceof Url && arg != null) {
                    path = arg.toString();
                } else if (a instanceof Body) {
                    body = toBody(arg);
                } else if (a instanceof FieldMap && arg != null) {
                    okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        if (e.getValue() != null) {
                            form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                        }
                    }
                    body = toBody(form.build());
                } else if (a instanceof PartMap && arg != null) {
                    body = toBody(multipart((Map<String, TypedOutput>) arg));
                } else if (a instanceof HeaderList && arg != null) {
                    headers.addAll((List<Header>) arg);
                } else if (a instanceof Query && arg != null) {
                    query.add(new String[]{((Query) a).value(), String.valueOf(arg)});
                } else if (a instanceof QueryMap && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        if (e.getValue() != null) {
                            query.add(new String[]{String.valueOf(e.getKey()), String.valueOf(e.getValue())});
                        }
                    }
                }
            }
        }
        HttpUrl base = HttpUrl.parse(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        // an empty path is the base url itself
        HttpUrl resolved = base == null || path.isEmpty() ? HttpUrl.parse(path.isEmpty() ? baseUrl : path) : base.resolve(path);
        if (resolved == null) {
            throw new IllegalArgumentException("bad url " + baseUrl + " " + path);
        }
        HttpUrl.Builder url = resolved.newBuilder();
        for (String[] q : query) {
            url.addQueryParameter(q[0], q[1]);
        }
        return new Request.Builder()
                .url(url.build().toString())
                .method(httpMethod, body)
                .headers(headers)
                .tag(Invocation.class, new Invocation(method, args))
                .build();
    }

    private static okhttp3.MultipartBody multipart(Map<String, TypedOutput> parts) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (Map.Entry<String, TypedOutput> e : parts.entrySet()) {
            TypedOutput part = e.getValue();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try {
                part.writeTo(bytes);
            } catch (java.io.IOException ex) {
                throw new IllegalArgumentException(ex);
            }
            builder.addFormDataPart(e.getKey(), part.fileName(),
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse(part.mimeType()), bytes.toByteArray()));
        }
        return builder.build();
    }

    static TypedOutput toBody(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof TypedOutput) {
            return (TypedOutput) arg;
        }
        if (arg instanceof okhttp3.RequestBody) {
            okhttp3.RequestBody requestBody = (okhttp3.RequestBody) arg;
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
            okhttp3.MediaType type = requestBody.contentType();
            return new TypedByteArray(type == null ? null : type.toString(), buffer.readByteArray());
        }
        String json = arg instanceof String || arg instanceof org.json.JSONObject ? arg.toString() : GSON.toJson(arg);
        return new TypedByteArray("application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
