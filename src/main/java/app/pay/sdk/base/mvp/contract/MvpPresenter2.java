package app.pay.sdk.base.mvp.contract;

/**
 * Joins a model and a view. The page that owns it sets both and calls onDestroy when it goes.
 */
public class MvpPresenter2<M extends PresenterModel, V extends MvpView> {
    public M model;
    public V view;

    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        view = null;
    }
}
