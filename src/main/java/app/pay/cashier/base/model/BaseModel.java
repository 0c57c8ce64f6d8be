package app.pay.cashier.base.model;

/**
 * Marks a cashier bean that UiUtils maps to and from JSON field by field.
 */
public interface BaseModel {
}
