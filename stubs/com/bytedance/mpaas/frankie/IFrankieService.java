// Stand-in for the mPaaS hot-patch module: the patches applied to this install (none is registered here).
package com.bytedance.mpaas.frankie;

import java.util.List;

public interface IFrankieService {
    List<String> getPatchInfo();
}
