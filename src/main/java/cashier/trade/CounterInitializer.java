/*
 * Loading listener that does nothing on start and, on finish, counts the parser phase of the
 * integrated counter in the shared metrics counter.
 */
package cashier.trade;

import app.common.MetricsCounter;
import app.network.callback3.LoadingListener;

public final class CounterInitializer implements LoadingListener {
    @Override // app.network.callback3.LoadingListener
    public void onStart() {
    }

    @Override // app.network.callback3.LoadingListener
    public void onFinish() {
        MetricsCounter listener = MetricsCounter.getInstance();
        MetricsCounter.CounterType type = MetricsCounter.CounterType.INTEGRATED_COUNTER;
        MetricsCounter.CounterPhase phase = MetricsCounter.CounterPhase.PARSER;
        listener.count(type, phase);
    }
}
