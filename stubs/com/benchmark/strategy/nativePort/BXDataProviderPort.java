// Stand-in for the ByteBench native data provider port: holds no native data.
package com.benchmark.strategy.nativePort;

public class BXDataProviderPort {
}
