/*
 * Models a network call's outcome as either Success, carrying the data, or Failure, carrying a
 * code, a message and an optional Throwable. Both subclasses compare by value.
 */
package app.network.api;

import java.util.Objects;

/**
 * 定义网络请求返回结果
 */
public abstract class ApiResult<T> {

    public ApiResult() {
    }

    /**
     * 成功结果
     */
    public static final class Success<DATA> extends ApiResult<DATA> {
        public final DATA data;

        public Success(DATA data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            Success<?> other = (Success<?>) o;
            return Objects.equals(data, other.data);
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, which is consistent with equals, since two Success instances
            // holding null are equal.
            return data == null ? 0 : data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ')';
        }
    }

    /**
     * 失败结果
     */
    public static final class Failure<T> extends ApiResult<T> {
        public final String code;
        public final String message;
        public final Throwable error;

        /**
         * Failure without an error; the given error is ignored.
         */
        public Failure(String code, String message, Throwable error, int defaults) {
            // The defaults argument is never read; construction always goes through the
            // three-argument constructor.
            this(code, message, null);
        }

        public Failure(String code, String message, Throwable error) {
            this.code = code;
            this.message = message;
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failure)) {
                return false;
            }
            Failure<?> other = (Failure<?>) o;
            return Objects.equals(code, other.code)
                    && Objects.equals(message, other.message)
                    && Objects.equals(error, other.error);
        }

        @Override
        public int hashCode() {
            // Computed as (code*31 + message)*31 + error, where an absent error adds 0. Because
            // code and message are dereferenced directly, both must be non-null when this is
            // called.
            int result = (message.hashCode() + code.hashCode() * 31) * 31;
            return result + (error == null ? 0 : error.hashCode());
        }

        @Override
        public String toString() {
            // The label here reads Failed rather than the class name.
            return "Failed(code=" + code + ", message=" + message + ", err=" + error + ')';
        }
    }
}
