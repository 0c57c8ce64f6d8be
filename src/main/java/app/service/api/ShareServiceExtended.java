/*
 * Event contract extended with a refresh method that takes no arguments.
 */
package app.service.api;

public interface ShareServiceExtended extends EventService{
    void refresh();
}
