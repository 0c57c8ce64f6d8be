/*
 * Process-wide holder that lazily creates the pull service objects on first request and hands out
 * the same ones afterwards. The objects live in static fields, so every ServiceContainer shares
 * them. Each getter does a null check, locks the container, then checks again, so concurrent first
 * calls build only one object. getPullSettings reads the Application from the push common
 * configuration, so that configuration must be set before its first call.
 */
package f.b0.b.r.service;

import com.bytedance.common.support.PushCommonSupport;

import app.push.sdk.pull.service.api.LocalPushService;
import app.push.sdk.pull.service.api.PullEventService;
import app.push.sdk.pull.service.api.PullRequestService;
import app.push.sdk.pull.service.api.PullService;
import f.b0.b.r.service.impl.PullEventServiceImpl;
import f.b0.b.r.service.impl.PullServiceImpl;
import f.b0.b.r.service.impl.PullSettings;

public class ServiceContainer {
    public volatile static PullService pullService;
    public volatile static PullRequestService pullRequestService;
    public volatile static PullSettings pullSettings;
    public volatile static PullEventService pullEventService;
    public volatile static LocalPushService localPushService;

    public static ServiceContainer instance;

    /**
     * Uses the same double-checked creation as the getters, but locks on the class because no
     * instance exists yet.
     */
    public static ServiceContainer getInstance() {
        if (instance == null) {
            synchronized (ServiceContainer.class) {
                if (instance == null) {
                    instance = new ServiceContainer();
                }
            }
        }
        return instance;
    }

    public PullEventService getPullEventService() {
        if (pullEventService == null) {
            synchronized (this) {
                if (pullEventService == null) {
                    pullEventService = new PullEventServiceImpl();
                }
            }
        }
        return pullEventService;
    }

    public PullService getPullService() {
        if (pullService == null) {
            synchronized (this) {
                if (pullService == null) {
                    // Other code casts this result to PullServiceImpl, which holds as long as the
                    // field was filled here.
                    pullService = new PullServiceImpl();
                }
            }
        }
        return pullService;
    }

    public PullSettings getPullSettings() {
        if (pullSettings == null) {
            synchronized (this) {
                if (pullSettings == null) {
                    pullSettings = new PullSettings(PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication);
                }
            }
        }
        return pullSettings;
    }


}
