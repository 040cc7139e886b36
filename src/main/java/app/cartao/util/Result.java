/*
 * Models an operation's state with three nested subtypes: Loading, Success carrying data, or
 * Failure carrying a message; callers tell them apart by type.
 */
package app.cartao.util;

import java.util.Objects;

public abstract class Result<T> {

    public Result() {}

    /**
     * Has no fields and no equals override, so two Loading instances compare only by identity.
     */
    public static final class Loading<T> extends Result<T> {
        public Loading() {
        }
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Success)) return false;

            Success<?> success = (Success<?>) other;

            return Objects.equals(this.data, success.data);
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, consistent with equals, where two null-data Successes are
            // equal.
            return data == null ? 0 : data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final String message;

        public Failure(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Failure)) return false;

            Failure<?> failure = (Failure<?>) other;

            return Objects.equals(this.message, failure.message);
        }

        @Override
        public int hashCode() {
            // Requires a non-null message; a null one makes this throw NullPointerException.
            return message.hashCode();
        }

        @Override
        public String toString() {
            // Prints with the label Failed rather than the class name Failure.
            return "Failed(message=" + message + ")";
        }
    }
}
