/*
 * Declares the cast use-case type, with a start value constant computed as zero.
 */
package app.cast.code;

public interface CastUseCase {
    public static final int START_VALUE = createStartValue();

    static int createStartValue() {
        return 0;
    }
}
