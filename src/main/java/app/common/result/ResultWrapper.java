/*
 * Wraps a raw value that is either a Failure holding a Throwable or any other object, null
 * included, treated as success; toString picks its form from the value's runtime type.
 */
package app.common.result;

import app.util.AppUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ResultWrapper<T> {

    public final Object value;

    public ResultWrapper(Object value) {
        this.value = value;
    }

    public final static class Failure{
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }
        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }
        @Override
        public boolean equals (Object obj) {
            // Equality and hash both defer to the exception, so two Failures match only when their
            // exceptions are equal.
            return obj instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)obj).exception);
        }
        @Override
        public String toString() {
            return  AppUtils2.newBuilderWith("Failure(").append(this.exception).append(')').toString();
        }
    }

    @Override
    public String toString() {
       // A Failure value prints through its own toString; anything else goes through the Success
       // branch.
       return this.value instanceof Failure ?
               ((Failure)this.value).toString() :
               AppUtils2.appendObjectChar(AppUtils2.newBuilderWith("Success("),this.value, ')');
    }
}
