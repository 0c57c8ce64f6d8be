/*
 * Cancels the request tied to one TaskInfo on the shared RequestManager singleton. A task not yet
 * done is only submitted. For a done task, the manager's request-to-task map is searched, and the
 * matching request is flagged canceled. Then, under the manager's lock, it is taken out of its
 * type's pending set and its timeout future is cancelled. If a request of that type is running,
 * that future is cancelled too, the running request is dropped from both maps, and a ProviderTask
 * for the cancelled request is scheduled. For the USE_PROVIDERS and USER_CANCEL strategies, the
 * request is then run directly when its state is 1 and scheduled otherwise.
 */
package app.media.core;

import android.util.SparseArray;

import app.capability.request.ProviderTask;
import app.capability.request.Request2;
import app.capability.request.RequestHelper;
import app.capability.request.RequestManager;
import app.capability.request.TimeoutStrategy;
import app.capability.request.TimeoutTask;

import java.util.Map;
import java.util.TreeSet;

public class RequestCanceller {
  public static final int FLAG_NONE = 0;

  static {
    new SparseArray<>();
  }

  /**
   * Returns FLAG_NONE on every path.
   */
  public static int cancelTask(TaskInfo taskInfo) {
    if (!taskInfo.done) {
      RequestManager.SingletonHolder.INSTANCE.submit(taskInfo);
      return FLAG_NONE;
    }
    RequestManager requestManager = RequestManager.SingletonHolder.INSTANCE;
    int flag = FLAG_NONE;
    if (!RequestManager.enabled) {
      return flag;
    } else {
      requestManager.sourceByRequest.size();

      for (Map.Entry<Request2, TaskInfo> entry : requestManager.sourceByRequest.entrySet()) {
        // Reference comparison: an equal but distinct TaskInfo does not match.
        if (entry.getValue() == taskInfo) {
          Request2 request = entry.getKey();
          request.canceled = true;

          requestManager.lock.lock();

          try {
            TreeSet<Request2> requests = requestManager.requestsByType.get(request.type);
            if (requests != null && requests.contains(request)) {
              requests.remove(request);
              TimeoutTask task = request.task;
              if (task != null) {
                task.future.cancel(true);
              }
            }

            if (requestManager.runningByType.get(request.type) != null) {
              TimeoutTask task = requestManager.runningByType.get(request.type).task;
              if (task != null) {
                task.future.cancel(true);
              }

              requestManager.scheduler.submit(new ProviderTask(request));
              requestManager.sourceByRequest
                  .remove(requestManager.runningByType.get(request.type));
              requestManager.runningByType.remove(request.type);
            }
          } finally {
            requestManager.lock.unlock();
          }

          TimeoutStrategy strategy = request.timeoutStrategy;
          if (strategy == TimeoutStrategy.USE_PROVIDERS || strategy == TimeoutStrategy.USER_CANCEL) {
            if (request.state == 1) {
              RequestHelper.execute(request);
            } else {
              requestManager.scheduler.submit(new ProviderTask(request));
            }
          }

          requestManager.sourceByRequest.remove(entry.getKey());
          // Only the first match is handled, and breaking right after the removal stops iteration
          // over the changed map.
          break;
        }
      }

      return flag;
    }
  }
}
