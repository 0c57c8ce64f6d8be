package app.userinfo;

import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUnreadMessage;
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg;

import com.bytedance.mpaas.app.AppInfo;
import app.bootstrap.AppUtils2;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Asks the forum whether the user has unread messages and posts the answer as an UnReadMsg count,
 * which the main screen shows as the My tab's red dot.
 */
public final class UnreadMessageFetcher {
    private UnreadMessageFetcher() {
    }

    public static void fetchUnreadMessages() {
        AppUtils2.createBbsService().unReadMessage(AppInfo.getInstatnce().getAid())
                .subscribeOn(Schedulers.io())
                .subscribe(UnreadMessageFetcher::post, error -> { });
    }

    private static void post(BaseBean<BeanUnreadMessage> bean) {
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            EventBus.getDefault().post(new UnReadMsg<>(bean.getData().isHasUnread() ? 1 : 0));
        }
    }
}
