/*
 * Counts down the shared latch each time onReceive fires, ignoring its did and iid values, so
 * anything awaiting that latch can continue.
 */
package app.init.hooks;

import com.bytedance.mpaas.applog.IBdtrackerDataListener;

import java.util.concurrent.CountDownLatch;

public final class CacheEntry implements IBdtrackerDataListener {
    public final CountDownLatch latch;

    public CacheEntry(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override // com.bytedance.mpaas.applog.IBdtrackerDataListener
    public void onReceive(String did, String iid) {
        this.latch.countDown();
    }
}
