/*
 * Holds one capability request: its type, level, timeout, strategies, timing and scheduling state.
 * The constructor picks the update and timeout strategies from the type's ordinal and stamps the
 * creation and commit times. RequestManager fills level, timeout, source and state in submit, and
 * dispatchNext later moves commitTime and attaches a TimeoutTask. compareTo orders requests inside
 * each per-type TreeSet, and remainingTime tells the manager how much of the timeout is left once
 * a request leaves the queue.
 */
package app.capability.request;

import android.ss.com.vboost.CapabilityType;

import app.media.core.PerformanceLevel;
import app.media.core.TaskInfo;
import app.vibrate.provider.CapabilityRequest;

public class Request2 implements Comparable {

    public static final String TAG = Request2.class.getSimpleName();
    public CapabilityType type;
    public PerformanceLevel level;
    public long timeout;
    public TimeoutStrategy timeoutStrategy;
    public UpdateStrategy updateStrategy;

    /**
     * Equals createTime until dispatchNext stamps it when the request is polled from its queue.
     */
    public long commitTime;

    public TaskInfo source;
    /**
     * Set by RequestManager.submit and compared against 2 to choose between queueing and running
     * at once.
     */
    public int state;
    public CapabilityRequest provider;
    /**
     * Set by TimeoutTask; RequestHelper and RequestTask then dispatch the request instead of
     * starting its provider.
     */
    public boolean canceled;

    public long createTime;

    public Request2(CapabilityType type) {
        this.type = type;
        // Ordinals 0 to 9 alternate, even ones getting LAGER and odd ones SMALL; 10 to 17 get
        // FIFO; any other ordinal leaves updateStrategy null.
        switch (type.ordinal()) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                updateStrategy = UpdateStrategy.LAGER;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                updateStrategy = UpdateStrategy.SMALL;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                updateStrategy = UpdateStrategy.FIFO;
                break;
            default:
                break;
        }

        // Ordinal 14 and any ordinal above 17 get no case here, so timeoutStrategy stays null for
        // them.
        switch (type.ordinal()) {
            //业务侧超时，由我们停止请求
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                timeoutStrategy = TimeoutStrategy.USE_OURS;
                break;
            //            业务侧超时，由业务侧停止请求
            case 10:
            case 11:
            case 12:
            case 15:
            case 17:
                timeoutStrategy = TimeoutStrategy.USER_CANCEL;
                break;
            case 13:
            case 16:
                timeoutStrategy = TimeoutStrategy.ONE_TIME;
                break;
            default:
                break;
        }
        // Both times start equal, so remainingTime returns the full timeout until dispatchNext
        // moves commitTime.
        createTime = commitTime = System.currentTimeMillis();
    }

    /**
     * The switch uses the argument's strategy, not this request's. TreeSet.add treats a 0 result
     * as a duplicate and rejects the new request. Example under LAGER: this level 3 against other
     * level 5 gives 1, so pollFirst takes the level 5 request first.
     */
    @Override
    public int compareTo(Object o) {
        Request2 other = (Request2) o;
        int cmp;
        switch (other.updateStrategy) {
            case FIFO:
                // equal creation times never compare as equal
                if (createTime > other.createTime) return 1;
                return -1;
            // Later createTime sorts first, so the newest request leaves the queue first.
            case LIFO:
                if (createTime < other.createTime) return 1;
                else if (createTime == other.createTime) return 0;
                return -1;
            // Lower level ordinal sorts first, and on a tie the earlier createTime sorts first.
            case SMALL:
                if (level.ordinal() > other.level.ordinal()) {
                    cmp = 1;
                } else if (level.ordinal() == other.level.ordinal()) {
                    cmp = 0;
                } else {
                    cmp = -1;
                }
                if (cmp != 0) {
                    return cmp;
                } else if (createTime > other.createTime) {
                    return 1;
                } else if (createTime == other.createTime) {
                    return 0;
                } else {
                    return -1;
                }
            case LAGER:
                //级别高的优先，
                //若级别相同，则 timeout 大的优先
                //当 timeout 相等，则用创建时间小的
                if (level == null || other.level == null || level.ordinal() < other.level.ordinal())
                    cmp = 1;
                else if (level.ordinal() == other.level.ordinal())
                    cmp = 0;
                else
                    cmp = -1;
                if (cmp != 0) {
                    return cmp;
                }

                if (timeout < other.timeout) {
                    cmp = 1;
                } else if (timeout == other.timeout) {
                    cmp = 0;
                } else {
                    cmp = -1;
                }
                if (cmp != 0) {
                    return cmp;
                } else if (createTime > other.createTime) {
                    return 1;
                } else if (createTime == other.createTime) {
                    return 0;
                } else {
                    return -1;
                }
            default:
                if (createTime > other.createTime) {
                    return 1;
                } else if (createTime == other.createTime) {
                    return 0;
                } else {
                    return -1;
                }
        }
    }

    /**
     * Timeout minus time spent waiting in the queue; for example a 200 ms timeout created at 1000
     * and committed at 1120 leaves 80.
     */
    public long remainingTime() {
        return timeout - (commitTime - createTime);
    }

    @Override
    public String toString() {
        // tid, priority, cluster and info are printed as fixed 0 or null values.
        return "Request{" +
                "type=" + type +
                ", level=" + level +
                ", timeout=" + timeout +
                ", tid=" + 0 +
                ", priority=" + 0 +
                ", cluster=" + null +
                ", timeoutStrategy=" + timeoutStrategy +
                ", createTime=" + createTime +
                ", updateStrategy=" + updateStrategy +
                ", info=" + null +
                ", commitTime=" + commitTime +
                ", task=" + task +
                '}';
    }

    /**
     * Set by dispatchNext only when a timeout is scheduled; finish treats a non-null task as a
     * sign that a normal completion must not free the type's slot.
     */
    public TimeoutTask task;
}
