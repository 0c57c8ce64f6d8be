/*
 * Two ordered stages, each built with an integer status: BEGIN with 1, END with 2.
 */
package app.media.core;

public enum Stage
{
    BEGIN(1),
    END(2);

    private int status;

    private Stage(final int status) {
        this.status = status;
    }
}
