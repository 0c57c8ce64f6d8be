package app.cast.code;

import android.app.Application;

/**
 * The cast screen's use case: the room callbacks read their messages from its application.
 */
public class CastRepository implements CastUseCase {
    public final Application application;

    public CastRepository(Application application) {
        this.application = application;
    }
}
