// Stand-in for the media player's state view: what a play listener is told the event came from.
package vendor.media.player.core.api;

public interface VideoStateInquirer {
}
