/*
 * Queue orderings read by Request2.compareTo and RequestManager.shouldPreempt; Request2 assigns
 * FIFO, SMALL and LAGER.
 */
package app.capability.request;

public enum UpdateStrategy {
    FIFO,
    LIFO,
    SMALL,
    LAGER
}
