/*
 * An eagerly created shared holder, reachable through the static instance, that owns one native
 * data provider port and a private concurrent map.
 */
package bench.strategy;

import com.benchmark.strategy.nativePort.BXDataProviderPort;

import java.util.concurrent.ConcurrentHashMap;

public class StrategyHolder {

    public static StrategyHolder instance = new StrategyHolder();


    public StrategyHolder() {

    }

    private ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
    public BXDataProviderPort dataProvider = new BXDataProviderPort();
}
