/*
 * Carries a degrade lookup's ids and flag; unset fields stay null and false.
 */
package app.cache.model;

import java.io.Serializable;

import app.pay.cashier.base.model.BaseModel;

public final class DegradeResult implements BaseModel, Serializable {
    public String appId;
    public boolean isNeedDegrade;
    public String merchantId;
}
