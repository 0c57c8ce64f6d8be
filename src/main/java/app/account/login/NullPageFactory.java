package app.account.login;

import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.ui.base.BasePresenterFragment;

/**
 * Singleton page factory that returns null for every page type, creating no custom fragments.
 */
public final class NullPageFactory implements XAccountPageFactory {

    public static final NullPageFactory INSTANCE = new NullPageFactory();

    @Override
    public final BasePresenterFragment createFragment(final int pageType) {
        return null;
    }
}
