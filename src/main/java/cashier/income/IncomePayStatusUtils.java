/*
 * A lazily created shared instance that holds a paying flag, which starts false.
 */
package cashier.income;

import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;

public class IncomePayStatusUtils {
    public static IncomePayStatusUtils instance;
    public boolean paying = false;

    /**
     * A static synchronized method already holds the class lock, so the inner block takes the same
     * lock again; the instance is created at most once.
     */
    public static synchronized IncomePayStatusUtils getInstance() {
        synchronized (IncomePayStatusUtils.class) {
            if (instance == null) {
                instance = new IncomePayStatusUtils();
            }
        }
        return instance;
    }

    public boolean isPending() {
        CounterDataModel counterDataModel = PayDataHolder.config;
        throw null;
    }
}
