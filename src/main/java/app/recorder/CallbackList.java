package app.recorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners that may be added while a callback runs: callers iterate over a snapshot.
 */
public class CallbackList<T> {
    public final List<T> items = new ArrayList<>();
    /** Set when the owner is released; the list is cleared with it. */
    public boolean released;

    public synchronized boolean add(T item) {
        return !items.contains(item) && items.add(item);
    }

    public synchronized boolean remove(T item) {
        return items.remove(item);
    }

    public synchronized List<T> snapshot() {
        return new ArrayList<>(items);
    }
}
