package camera.control.boost;

/**
 * Told when the recorder raises or restores the device's performance boost.
 */
public interface VBoostListener {
}
