package app.main.connect.phone.message;

/**
 * Posted on the event bus when the headset's LAN link is lost; the media and cast pages close on it.
 */
public class ConnectionLostEvent {
}
