/*
 * Holds a remote stream's key with a numeric state and free-form label and extra text; two
 * instances are equal when their stream keys match, whatever their other fields hold.
 */
package app.rtc.room;

import com.quasavex.assistantphone.connect.cast.CastDeviceData;

import java.util.Objects;

public class RemoteUserState {

    public int state = 0;

    public String label;

    public String streamKey;

    public String extra;

    public RemoteUserState(String streamKey, CastDeviceData data) {
        this.streamKey = streamKey;
    }

    /**
     * Only state 1 counts as active; the initial 0 and every other value do not.
     */
    public boolean isActive() {
        return 1 == this.state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || RemoteUserState.class != obj.getClass()) {
            return false;
        }

        RemoteUserState that = (RemoteUserState) obj;

        return Objects.equals(this.streamKey, that.streamKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(streamKey);
    }
}
