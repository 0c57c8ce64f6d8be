/*
 * Models a three-state outcome: Success holding data, Failure holding a reason, and the shared
 * Loading2 singleton. Success and Failure define value equality over their fields, so two
 * instances with equal data, or equal code and reason, compare equal and hash alike. Each of those
 * two also overrides toString with a parenthesised form, while Loading2 keeps the base toString,
 * which relies on identity with INSTANCE.
 */
package app.common.result;

import app.util.AppUtils2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result2<R> {

    public final static class Success<T> extends Result2<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
        @Override
        public int hashCode() {
            // Null data hashes to 0, matching equals, which treats two null data fields as equal.
            return data == null ? 0 : data.hashCode();
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success other = (Success) obj;
            // Intrinsics.areEqual tolerates null on either side and otherwise compares with
            // equals.
            if (!Intrinsics.areEqual(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return  AppUtils2.appendObjectChar(AppUtils2.newBuilderWith("Success(data="), data, ')');
        }
    }

    public final static class Failure<T> extends Result2<T> {
        public final long code;
        public final String reason ;
        public Failure(String reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            // The only constructor fixes code at -1, so every Failure has code -1 and equality in
            // practice turns on reason alone.
            this.code = -1;
            this.reason = reason;
        }
        @Override
        public int hashCode() {
            // Long.hashCode(-1) is 0, since -1 XOR (-1 >>> 32) has all-zero low 32 bits, so the
            // hash equals reason.hashCode().
            return  31 * Long.hashCode(this.code) + this.reason.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failure)) {
                return false;
            }

            Failure other = (Failure) obj;

            if (this.code != other.code) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reason, other.reason)) {
                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = AppUtils2.newBuilderWith("Failed(code=");
            builder.append(this.code).append(", reason=");
            return AppUtils2.appendStringCharOnly(builder, reason, ')');
        }
    }

    public final static class Loading2 extends Result2 {
        /**
         * Loading2 does not override equals, so the base toString recognises only this exact
         * instance.
         */
        public final static Loading2 INSTANCE;
        public Loading2() {

        }

        static {
            INSTANCE = new Loading2();
        }
    }

    /**
     * Example: Loading2.INSTANCE gives "Loading".
     */
    public String toString() {
        StringBuilder builder ;
        if (this instanceof  Success) {
            builder = AppUtils2.newBuilderWith("Success[data=");
            builder.append(((Success) this).data);
        } else if (this instanceof Failure) {
            builder = AppUtils2.newBuilderWith("Failed[code=");
            Failure failure = (Failure) this;
            builder.append(failure.code);
            builder.append(" reason:");
            builder.append(failure.reason);
        } else {
            if (Intrinsics.areEqual(this, Loading2.INSTANCE)) {
                return "Loading";
            } else {
                // Any other instance lands here and throws, including a Loading2 built with new
                // instead of taken from INSTANCE.
                throw new NoWhenBranchMatchedException();
            }
        }
        return builder.append(']').toString();
    }

    public Result2() {

    }
}
