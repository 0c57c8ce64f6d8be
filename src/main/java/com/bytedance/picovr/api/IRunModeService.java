package com.bytedance.picovr.api;

import com.bytedance.news.common.service.manager.IService;

/**
 * Which server environment the app talks to: PPE, BOE or release.
 */
public interface IRunModeService extends IService {
    boolean isPPE();

    void setIsPPE(boolean ppe);

    boolean isBOE();

    void setIsBOE(boolean boe);

    boolean isRLS();

    void setIsRLS(boolean rls);
}
