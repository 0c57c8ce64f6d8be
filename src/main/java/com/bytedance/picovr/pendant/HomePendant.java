/*
 * Drives a floating home-screen pendant with two looks, an expanded one and a folded one. Each
 * look is drawn either as a Fresco image or as a looping Lottie animation, chosen by the type
 * ordinals in the data. render stores the data and prepares both looks. onTabChange shows the
 * pendant and expands it only while the first tab is active. triggerFold schedules fold one second
 * later, which slides the expanded view out and then reveals the folded view. Clicking either
 * container opens the data's route through the URI service and then invokes onClick.
 */
package com.bytedance.picovr.pendant;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.pendant.data.HomePendantData;
import com.bytedance.picovr.pendant.databinding.LayoutPedantHomeBinding;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomePendant implements IHomePendant {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = "HomePendant";
    /**
     * Last data passed to render. Null means there is nothing to show, and expand, fold and the
     * click route all check it.
     */
    private HomePendantData currentData;
    /**
     * A single Runnable instance, so triggerFold and onTabChange can cancel a pending fold with
     * removeCallbacks.
     */
    private final Runnable foldRunnable;
    /**
     * True while the expanded look is shown. It starts true, so the first fold after construction
     * animates.
     */
    private boolean isExpand;
    /**
     * Set by onTabChange and cleared by onStop. render and expand only make the pendant visible
     * while it is true.
     */
    private boolean isOnFirstTab;
    private Function0<Unit> onClick;
    private Function0<Unit> onShow;
    private final LayoutPedantHomeBinding viewBinding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public HomePendant(LayoutPedantHomeBinding viewBinding, Function0<Unit> onShow, Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        Intrinsics.checkNotNullParameter(onShow, "onShow");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.viewBinding = viewBinding;
        this.onShow = onShow;
        this.onClick = onClick;
        this.isExpand = true;
        this.foldRunnable = new Runnable() {
            @Override
            public final void run() {
                HomePendant.onFoldTimeout(HomePendant.this);
            }
        };
        // Both containers share one click handler, so the folded and expanded looks behave the
        // same when tapped.
        viewBinding.flPedantFoldUiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomePendant.onFoldContainerClick(HomePendant.this, view);
            }
        });
        viewBinding.flPedantExpandUiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomePendant.onExpandContainerClick(HomePendant.this, view);
            }
        });
    }

    /**
     * Slides the view 44dp to the right over 320 ms along an ease-out curve. setFillAfter keeps
     * the view at the shifted position after the animation ends, so expand must call
     * clearAnimation to bring it back. onEnd runs from onAnimationEnd.
     */
    private final TranslateAnimation createFoldAnim(final Function0<Unit> onEnd) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, DpKt.getDp(44), 0.0f, 0.0f);
        translateAnimation.setInterpolator(new PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f));
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(320L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                onEnd.invoke();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        });
        return translateAnimation;
    }

    /**
     * Does nothing without data. Otherwise it fires onShow on every call, even when already
     * expanded, and shows the expand container together with the view matching the unfold type.
     * clearAnimation drops the fill-after offset left by an earlier fold, and alpha 1 restores
     * full opacity. The fold container is hidden and both fold views are made transparent.
     * startFoldAnim makes the chosen fold view opaque again only after the slide ends.
     */
    private final void expand() {
        HomePendantData homePendantData = this.currentData;
        if (homePendantData == null) {
            return;
        }
        getOnShow().invoke();
        View expandContainer = this.viewBinding.flPedantExpandUiContainer;
        Intrinsics.checkNotNullExpressionValue(expandContainer, "viewBinding.flPedantExpandUiContainer");
        expandContainer.setVisibility(View.VISIBLE);
        Logger.d(TAG, Intrinsics.stringPlus("do Expand :", Boolean.valueOf(this.isExpand)));
        View expandView = getExpandView(homePendantData);
        expandView.setAlpha(1.0f);
        expandView.setVisibility(View.VISIBLE);
        expandView.clearAnimation();
        View foldContainer = this.viewBinding.flPedantFoldUiContainer;
        Intrinsics.checkNotNullExpressionValue(foldContainer, "viewBinding.flPedantFoldUiContainer");
        foldContainer.setVisibility(View.GONE);
        this.viewBinding.svPendantFold.setAlpha(0.0f);
        this.viewBinding.lottiePedantFold.setAlpha(0.0f);
        this.isExpand = true;
    }

    /**
     * Shows the fold container first, so it sits beneath the expanded view while that view slides.
     * The slide runs only when coming from the expanded state, so a repeated fold just keeps the
     * container visible.
     */
    private final void fold() {
        View view;
        HomePendantData homePendantData = this.currentData;
        if (homePendantData == null) {
            return;
        }
        View foldContainer = this.viewBinding.flPedantFoldUiContainer;
        Intrinsics.checkNotNullExpressionValue(foldContainer, "viewBinding.flPedantFoldUiContainer");
        foldContainer.setVisibility(View.VISIBLE);
        Logger.d(TAG, "fold: ");
        if (this.isExpand) {
            View expandView = getExpandView(homePendantData);
            int ordinal = homePendantData.getFoldType().ordinal();
            // Fold type ordinals 0 and 1 use the image view and ordinal 2 uses the Lottie view.
            // Any other ordinal throws.
            if (ordinal == 0 || ordinal == 1) {
                SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantFold;
                Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantFold");
                view = simpleDraweeView;
            } else {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                LottieAnimationView lottieAnimationView = this.viewBinding.lottiePedantFold;
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePedantFold");
                view = lottieAnimationView;
            }
            startFoldAnim(expandView, view);
        }
        // Cleared even when no animation ran, so a second timeout does not restart the slide.
        this.isExpand = false;
    }

    /**
     * Returns the expanded view that renderUnfoldUI filled. Unfold ordinal 0 or 1 gives the image
     * view and 2 gives the Lottie view; any other ordinal throws NoWhenBranchMatchedException.
     */
    private final View getExpandView(HomePendantData data) {
        int ordinal = data.getUnfoldType().ordinal();
        if (ordinal == 0 || ordinal == 1) {
            SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantExpand;
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantExpand");
            return simpleDraweeView;
        }
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        LottieAnimationView lottieAnimationView = this.viewBinding.lottiePendantExpand;
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePendantExpand");
        return lottieAnimationView;
    }

    private static final void onFoldContainerClick(HomePendant pendant, View view) {
        Intrinsics.checkNotNullParameter(pendant, "this$0");
        pendant.onPedantClick();
    }

    private static final void onExpandContainerClick(HomePendant pendant, View view) {
        Intrinsics.checkNotNullParameter(pendant, "this$0");
        pendant.onPedantClick();
    }

    /**
     * Builds a fresh Fresco controller for the URL. It passes the view's old controller so Fresco
     * can reuse it, and enables auto-play so animated images start on their own. A non-empty URL
     * is parsed into a Uri before being set.
     */
    private final void load(SimpleDraweeView simpleDraweeView, String url) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (url == null || url.isEmpty()) {
            builder.setImageRequest(ImageRequest.fromUri(url));
        } else {
            builder = builder.setUri(Uri.parse(url));
        }
        builder.setOldController(simpleDraweeView.getController());
        builder.setAutoPlayAnimations(true);
        simpleDraweeView.setController(builder.build());
    }

    /**
     * Looks up the URI service on each click and passes it the current route, using the root
     * view's context. When there is no data or no route, it passes an empty string. The onClick
     * callback runs afterwards.
     */
    private final void onPedantClick() {
        Object service = ServiceManager.getService(IUriService.class);
        Intrinsics.checkNotNullExpressionValue(service, "getService(T::class.java)");
        IUriService iUriService = (IUriService) ((IService) service);
        Context context = this.viewBinding.getRoot().getContext();
        HomePendantData homePendantData = this.currentData;
        String routeUrl = null;
        if (homePendantData != null) {
            routeUrl = homePendantData.getRouteUrl();
        }
        iUriService.handleSchema(context, routeUrl == null ? "" : routeUrl);
        getOnClick().invoke();
    }

    /**
     * Only one of the two expanded views is visible at a time: the image view is shown and loaded,
     * and the Lottie view is hidden.
     */
    private final void renderExpandImage(String unfoldImageUrl) {
        Logger.d(TAG, Intrinsics.stringPlus("renderUnfoldImage() called with: unfoldImageUrl = ", unfoldImageUrl));
        SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantExpand;
        Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantExpand");
        simpleDraweeView.setVisibility(View.VISIBLE);
        load(simpleDraweeView, unfoldImageUrl);
        LottieAnimationView lottieAnimationView = this.viewBinding.lottiePendantExpand;
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePendantExpand");
        lottieAnimationView.setVisibility(View.GONE);
    }

    /**
     * Hides the image view and loads the Lottie view from the URL. A repeat count of
     * Integer.MAX_VALUE keeps the animation looping practically without end.
     */
    private final void renderExpandLottie(String unfoldLottieUrl) {
        LottieAnimationView lottieAnimationView = this.viewBinding.lottiePendantExpand;
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePendantExpand");
        SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantExpand;
        Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantExpand");
        simpleDraweeView.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimationFromUrl(unfoldLottieUrl);
        lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        lottieAnimationView.playAnimation();
    }

    /**
     * Folded counterpart of renderExpandImage: hides the folded Lottie view, then shows and loads
     * the folded image.
     */
    private final void renderFoldImage(String foldImageUrl) {
        Logger.d(TAG, Intrinsics.stringPlus("renderFoldImage() called with: foldImageUrl = ", foldImageUrl));
        LottieAnimationView lottieAnimationView = this.viewBinding.lottiePedantFold;
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePedantFold");
        lottieAnimationView.setVisibility(View.GONE);
        SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantFold;
        Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantFold");
        simpleDraweeView.setVisibility(View.VISIBLE);
        load(simpleDraweeView, foldImageUrl);
    }

    /**
     * Folded counterpart of renderExpandLottie: shows the folded Lottie view, hides the image, and
     * loops the animation.
     */
    private final void renderFoldLottie(String foldLottieUrl) {
        LottieAnimationView lottieAnimationView = this.viewBinding.lottiePedantFold;
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "viewBinding.lottiePedantFold");
        lottieAnimationView.setVisibility(View.VISIBLE);
        SimpleDraweeView simpleDraweeView = this.viewBinding.svPendantFold;
        Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "viewBinding.svPendantFold");
        simpleDraweeView.setVisibility(View.GONE);
        lottieAnimationView.setAnimationFromUrl(foldLottieUrl);
        lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        lottieAnimationView.playAnimation();
    }

    /**
     * Chooses the fold renderer by ordinal: 0 or 1 renders an image and 2 renders Lottie. Unlike
     * fold, any other ordinal renders nothing here rather than throwing.
     */
    private final void renderFoldUI(HomePendantData data) {
        String foldUrl = data.getFoldUrl();
        int ordinal = data.getFoldType().ordinal();
        if (ordinal == 0 || ordinal == 1) {
            renderFoldImage(foldUrl);
        } else if (ordinal == 2) {
            renderFoldLottie(foldUrl);
        }
    }

    /**
     * Same ordinal mapping as renderFoldUI, applied to the unfold type and URL.
     */
    private final void renderUnfoldUI(HomePendantData data) {
        int ordinal = data.getUnfoldType().ordinal();
        if (ordinal == 0 || ordinal == 1) {
            renderExpandImage(data.getUnfoldUrl());
        } else if (ordinal == 2) {
            renderExpandLottie(data.getUnfoldUrl());
        }
    }

    /**
     * Runs the slide on the expanded view. When the slide ends, the whole expand container is
     * hidden and the fold view, made transparent in expand, becomes opaque, so the folded look
     * appears only after the slide.
     */
    private final void startFoldAnim(View expandView, final View foldView) {
        expandView.startAnimation(createFoldAnim(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onFoldEnd();
                return Unit.INSTANCE;
            }

            public final void onFoldEnd() {
                View expandContainer = HomePendant.this.viewBinding.flPedantExpandUiContainer;
                Intrinsics.checkNotNullExpressionValue(expandContainer, "viewBinding.flPedantExpandUiContainer");
                expandContainer.setVisibility(View.GONE);
                foldView.setAlpha(1.0f);
                Logger.d("HomePendant", "finish fold anim");
            }
        }));
    }

    private static final void onFoldTimeout(HomePendant pendant) {
        Intrinsics.checkNotNullParameter(pendant, "this$0");
        pendant.fold();
    }

    @Override
    public Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public Function0<Unit> getOnShow() {
        return this.onShow;
    }

    /**
     * Clearing the flag makes the next onTabChange(true) count as a change, so returning shows and
     * expands the pendant again.
     */
    @Override
    public void onStop() {
        this.isOnFirstTab = false;
    }

    @Override
    public void onTabChange(boolean isFirstTab) {
        // A repeat of the current tab state is ignored, so expand and onShow fire only on a real
        // change.
        if (this.isOnFirstTab == isFirstTab) {
            return;
        }
        this.isOnFirstTab = isFirstTab;
        HomePendantData homePendantData = this.currentData;
        Logger.i(TAG, "onTabChange() called with: isFirstTab = " + isFirstTab + " data = " + homePendantData);
        // Leaving the first tab, or having no data, hides the root and both containers.
        if (!isFirstTab || homePendantData == null) {
            View root = this.viewBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
            root.setVisibility(View.GONE);
            View expandContainer = this.viewBinding.flPedantExpandUiContainer;
            Intrinsics.checkNotNullExpressionValue(expandContainer, "viewBinding.flPedantExpandUiContainer");
            expandContainer.setVisibility(View.GONE);
            View foldContainer = this.viewBinding.flPedantFoldUiContainer;
            Intrinsics.checkNotNullExpressionValue(foldContainer, "viewBinding.flPedantFoldUiContainer");
            foldContainer.setVisibility(View.GONE);
            return;
        }
        View root = this.viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        root.setVisibility(View.VISIBLE);
        // Cancels a fold scheduled earlier, so the fresh expand is not folded straight away by an
        // old timer.
        this.viewBinding.getRoot().removeCallbacks(this.foldRunnable);
        expand();
    }

    @Override
    public void render(HomePendantData data) {
        Logger.i(TAG, Intrinsics.stringPlus("render: ", data));
        // Equal data skips all work, including expand. Intrinsics.areEqual treats two nulls as
        // equal and otherwise uses equals.
        if (Intrinsics.areEqual(data, this.currentData)) {
            Logger.i(TAG, "skip render cause data same as before");
            return;
        }
        this.currentData = data;
        // Both looks are prepared up front, even while the pendant is hidden, so later expand and
        // fold only switch visibility and alpha.
        if (data != null) {
            renderUnfoldUI(data);
            renderFoldUI(data);
            if (this.isOnFirstTab) {
                // Expands only while on the first tab. Otherwise the expand happens later, when
                // onTabChange reports the first tab.
                expand();
            }
        }
        View root = this.viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        // For example, with data present but another tab active, the root is GONE. Null data also
        // gives GONE and leaves currentData null, so later expand and fold return early.
        root.setVisibility((data != null && this.isOnFirstTab) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClick(Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "<set-?>");
        this.onClick = onClick;
    }

    @Override
    public void setOnShow(Function0<Unit> onShow) {
        Intrinsics.checkNotNullParameter(onShow, "<set-?>");
        this.onShow = onShow;
    }

    @Override
    public void triggerFold() {
        this.viewBinding.getRoot().removeCallbacks(this.foldRunnable);
        this.viewBinding.getRoot().postDelayed(this.foldRunnable, 1000L);
    }
}
