/*
 * Value object tying a Retrofit service interface to the base URL it is served from.
 * ApiServiceFactory reads both fields to build or reuse a client, and equality and hashing use
 * both of them.
 */
package app.network.api;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ApiDefine {
    @NonNull
    public final Class<?> service;

    @NonNull
    public final String baseUrl;

    public ApiDefine(@NonNull Class<?> service, @NonNull String baseUrl) {
        this.service = Objects.requireNonNull(service, "service");
        this.baseUrl = Objects.requireNonNull(baseUrl, "baseUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApiDefine)) {
            return false;
        }
        ApiDefine other = (ApiDefine) o;
        return Objects.equals(service, other.service) && Objects.equals(baseUrl, other.baseUrl);
    }

    @Override
    public int hashCode() {
        // Both fields are checked non-null in the constructor, so this hash cannot fail; it
        // combines them as service*31 + baseUrl.
        return service.hashCode() * 31 + baseUrl.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "ApiDefine(service=" + service + ", baseUrl=" + baseUrl + ')';
    }
}
