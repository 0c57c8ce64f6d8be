/*
 * Creates the code coverage and Libra AB info providers on request.
 */
package com.bytedance.calidge;

public interface AppInfoProvider {
    CodeCoverageInfoProvider createCoverageInfoProvider();

    LibraAbInfoProvider createLibraAbInfoProvider();
}
