/*
 * Empty model returned by PaymentService.getPayConfig.
 */
package app.service.api.model;

public class ModelA {
}
