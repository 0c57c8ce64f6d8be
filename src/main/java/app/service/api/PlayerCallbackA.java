/*
 * Empty marker type for one of the callbacks given to VideoPlayer.play.
 */
package app.service.api;

public interface PlayerCallbackA {
}
