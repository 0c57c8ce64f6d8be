package app.forum.base;

/**
 * An activity that cleans itself up when a chat page opened from a push notification closes.
 */
public interface CleanableActivity {
    void clean();
}
