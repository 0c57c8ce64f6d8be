// Stand-in for the PIA core: the service that takes an environment; there is no PIA engine here, so none.
package com.bytedance.pia.core.api.services;

import com.bytedance.pia.core.api.PiaEnv;

public interface IPiaEnvService {
    void initialize(PiaEnv env);

    static IPiaEnvService inst() {
        return null;
    }
}
