package camera.control.boost;

/**
 * The recorder's boost listener; the boost itself goes through PolicyUtils' capability calls.
 */
public class VBoostCallbackImpl implements VBoostListener {
}
