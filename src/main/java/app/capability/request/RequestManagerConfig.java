/*
 * Empty settings holder; RequestManager's constructor receives it but never reads it.
 */
package app.capability.request;

public class RequestManagerConfig {

}
