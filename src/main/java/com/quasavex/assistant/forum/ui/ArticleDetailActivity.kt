/*
 * Shows one forum post in an embedded web view, with a native bottom bar for likes, favorites,
 * comments, sharing and a per-user action menu, and sends tracking events for each of these.
 * Startup runs through initViews. It takes the post either from a deep link through handleRoute or
 * from a parcelable extra, and then applyArticleInfo starts the detail request and the view
 * report. loadArticleDetail stores the server reply in articleBean and copies fields into
 * currentArticle, which most other methods read with non-null assertions. The more-actions menu
 * built in bindItemView ends in performAdminAction, which picks the server call for the chosen
 * action, and the bridges and JS subscriber registered in initViews are removed in onDestroy.
 */
package com.quasavex.assistant.forum.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.picovr.toplayer.R
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.google.gson.reflect.TypeToken
import com.quasavex.assistant.forum.bean.ArticleDetailRouteBean
import com.quasavex.assistant.forum.bean.ArticleInfo
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment
import com.quasavex.assistant.forum.ui.view.MentionEditText
import com.quasavex.assistant.forum.widget.ContentActionBar
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu
import com.quasavex.assistant.hybrid.ui.PicoWebView
import com.quasavex.assistantphone.base.bean.v2.BlockPostRequestBody
import com.quasavex.assistantphone.base.bean.v2.DeleteArticleParam
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanAction
import com.quasavex.assistantphone.bean.forum.BeanContentItem
import com.quasavex.assistat.tracker.TrackData
import app.forum.style.AppUtilsKt
import app.forum.api.AdminActionObserver
import app.forum.api.UserActionErrorHandler
import app.forum.api.UserActionResultHandler
import app.forum.callback.ErrorCallbackLambda
import app.forum.callback.SuccessCallbackLambda
import app.forum.callbacks.ArticleActionCallback
import app.forum.callbacks.ArticleExitClickListener
import app.forum.callbacks.ArticleJsEventSubscriber
import app.forum.callbacks.ArticleShareClickListener
import app.forum.callbacks.ArticleWebEventListener
import app.forum.callbacks.ArticleWebLoadListener
import app.forum.callbacks.CollectObserver
import app.forum.callbacks.PopupMenuActionListener
import app.forum.callbacks.PopupPositionTask
import app.forum.callbacks.RepostListener
import app.assistant.module.forum.event.ArticleUpdateEvent
import app.forum.bean.ExtraBean
import app.forum.bean.ItemPosition
import app.forum.bean.SpacingBean
import app.forum.bean.PageState
import app.forum.bean.ScrollState
import app.forum.bean.ViewState
import app.forum.support.AdminState
import app.forum.support.DimenUtils
import app.forum.support.KeyboardVisibilityWatcher
import app.forum.url.ForumUrls
import app.bridge.web.ContentBridgeModule
import app.util.media.MediaUtils
import app.sport.util.SportUtils
import app.ui.widget.ViewUtils
import app.bootstrap.AppUtils2
import app.bootstrap.UserSession
import app.network.util.NetworkUtils2
import app.network.api.ApiServiceFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.observers.DisposableObserver
import java.util.Locale

/**
 * Several ArticleInfo fields are used here for other purposes than their names suggest. title
 * holds the URL loaded into the web view, and collectCount holds a small code that sendBackLikes
 * and applyArticleInfo switch on. isTop is set from the needShowCommentView link parameter,
 * authorIcon carries the user name passed to showCommentDialog, and footer holds the group topic
 * sent with comment events.
 */
@SuppressLint("NonConstantResourceId")
class ArticleDetailActivity : ReplyBaseActivity() {

    companion object {
        /**
         * A single Handler bound to the main looper and shared by every instance, so anything
         * posted to it runs on the UI thread.
         */
        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }

    /**
     * Records a favorite or unfavorite event, then sends the matching favorite or unFavorite
     * request with the current item's id and type; the response goes to CollectObserver, and the
     * toolbar is not touched here. currentArticle must be set, but articleBean may still be null,
     * in which case title and topic are left out of the event.
     */
    override fun setRefreshing(favorite: Boolean) {
        val trackData = getTrackData()
        trackData.setPositionDetail()
        trackData.setGroupTypePost()
        trackData.setGroupId(currentArticle!!.id)
        if (articleBean != null && articleBean!!.data != null) {
            trackData.setGroupTitle(articleBean!!.data.mainTitle)
            trackData.setGroupTopic(articleBean!!.data.topicName)
        }
        trackEvent(if (favorite) "favorite" else "unfavorite", trackData.toBundle())
        val info = currentArticle!!
        val paramBean = ItemCommonParamBean()
        paramBean.setItem_id(info.id)
        paramBean.setItem_type(info.type)
        val service = AppUtils2.createBbsService()
        val aid = AppInfo.getInstatnce().aid
        AppUtilsKt.subscribeAsync(
            if (favorite) service.favorite(aid, paramBean) else service.unFavorite(aid, paramBean),
            CollectObserver(this, favorite)
        )
    }

    /**
     * Tracks and sends a like or unlike, and changes the toolbar only after the server reports
     * success.
     */
    override fun showEmptyView(like: Boolean) {
        // Taps closer together than 500 ms are rejected with a toast. lastLikeClickTime is updated
        // before the check, so a rejected tap also restarts the window: for taps at 0, 400 and 800
        // ms, both later taps are rejected because each gap is 400 ms. The first tap always passes
        // because the stored time starts at 0.
        val now = System.currentTimeMillis()
        val interval = now - lastLikeClickTime
        lastLikeClickTime = now
        if (interval < 500) {
            GlobalUIManager.showToast(
                getString(R.string.forum_feed_item_button_dig_toast_fail),
                null,
                null
            )
            return
        }
        val trackData = getTrackData()
        trackData.setCategoryName(categoryName)
        trackData.setTabName(tabName)
        trackData.setPositionDetail()
        trackData.setGroupId(currentArticle!!.id)
        trackData.setGroupTypePost()
        // The like count is read before the request, so the event carries the count as it was
        // before this tap.
        trackData.setCurrentLikes(bottom_toolbar!!.likeNumber)
        if (articleBean != null && articleBean!!.data != null) {
            trackData.setGroupTitle(articleBean!!.data.mainTitle)
            trackData.setGroupTopic(articleBean!!.data.topicName)
        }
        trackEvent(if (like) "like" else "unlike", trackData.toBundle())
        val info = currentArticle!!
        AppUtilsKt.subscribeAsync(
            AppUtilsKt.toggleForumLike(
                like, info.id,
                info.type
            ), object : DisposableObserver<Any>() {
                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    Logger.e("ArticleDetailActivity", e.localizedMessage)
                }

                override fun onNext(o: Any) {
                    // On success the count moves by exactly one and the like state is set, but
                    // only while the toolbar is bound; a failed result or an error leaves the
                    // toolbar unchanged.
                    val result = o as BaseBean<*>
                    if (result.isSuccess) {
                        val toolbar = bottom_toolbar
                        if (toolbar != null) {
                            toolbar.setLikeStatus(like)
                            if (like) {
                                toolbar.increaseCount(1)
                            } else {
                                toolbar.decreaseCount(1)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the more-actions popup for the loaded post and positions it against view. Nothing
     * happens until articleBean holds data, and from then on view must be non-null.
     */
    override fun bindItemView(view: View?) {
        if (articleBean == null) {
            return
        }
        val item = articleBean!!.data ?: return
        val content = item.content
        val actions: ArrayList<BeanAction>
        // For admins, status 4 counts as online and -4 as hidden, and both count as offline. The
        // recommend, top and essence entries get true as their third argument only when the post
        // is neither offline nor deleted.
        if (AdminState.isAdminByUserType) {
            val status = content.status
            val recPool = item.isRecPoolStatus
            val topPool = item.isTopPoolStatus
            val goodPool = item.isGoodPoolStatus
            val offLine = status == 4 || status == -4
            val deleted = item.isContentDeleted
            val online = status == 4
            val hidden = status == -4
            val tempActions: ArrayList<BeanAction> = ArrayList()
            // Each of the three pool entries toggles: a post already in the pool gets the cancel
            // action, otherwise it gets the add action.
            tempActions.add(
                if (recPool) BeanAction(
                    BeanAction.Action.UnRecommend,
                    R.string.forum_admin_menu_title_cancel_recommend,
                    !(offLine || deleted)
                ) else BeanAction(
                    BeanAction.Action.Recommend,
                    R.string.forum_admin_menu_title_recommend,
                    !(offLine || deleted)
                )
            )
            tempActions.add(
                if (topPool) BeanAction(
                    BeanAction.Action.UnTop,
                    R.string.forum_admin_menu_title_cancel_ontop,
                    !(offLine || deleted)
                ) else BeanAction(
                    BeanAction.Action.Top,
                    R.string.forum_admin_menu_title_ontop,
                    !(offLine || deleted)
                )
            )
            tempActions.add(
                if (goodPool) BeanAction(
                    BeanAction.Action.UnGood,
                    R.string.forum_admin_menu_title_cancel_essence,
                    !(offLine || deleted)
                ) else BeanAction(
                    BeanAction.Action.Good,
                    R.string.forum_admin_menu_title_essence,
                    !(offLine || deleted)
                )
            )

            // The inner add runs while the outer argument is being evaluated, so the status entry
            // lands before the hide entry. The resulting order is: for a deleted post,
            // UnDelete(true) then Hide(false); for an online post, Delete(false) then Hide(false);
            // otherwise Delete(true) then UnHide(true) when hidden or Hide(true).
            tempActions.add(
                if (deleted) {
                    tempActions.add(
                        BeanAction(
                            BeanAction.Action.UnDelete,
                            R.string.forum_admin_menu_title_cancel_delete, true
                        )
                    )
                    BeanAction(
                        BeanAction.Action.Hide,
                        R.string.forum_admin_menu_title_see_only_self, false
                    )
                } else if (online) {
                    tempActions.add(
                        BeanAction(
                            BeanAction.Action.Delete,
                            R.string.forum_admin_menu_title_delete, false
                        )
                    )

                    BeanAction(
                        BeanAction.Action.Hide,
                        R.string.forum_admin_menu_title_see_only_self, false
                    )
                } else {
                    tempActions.add(
                        BeanAction(
                            BeanAction.Action.Delete,
                            R.string.forum_admin_menu_title_delete, true
                        )
                    )

                    if (hidden) {
                        BeanAction(
                            BeanAction.Action.UnHide,
                            R.string.forum_admin_menu_title_cancel_see_only_self, true
                        )
                    } else {
                        BeanAction(
                            BeanAction.Action.Hide,
                            R.string.forum_admin_menu_title_see_only_self, true
                        )
                    }
                }
            )
            // Report is always added for admins, and Block only when the post belongs to someone
            // else. For example, an admin viewing another user's online post gets seven entries:
            // the three pool toggles, Delete, Hide, Report and Block.
            tempActions.add(
                BeanAction(
                    BeanAction.Action.Report,
                    R.string.forum_toolbar_menu_title_report, true
                )
            )
            val uid = UserSession.getUserId()
            if (item.userId != uid) {
                tempActions.add(
                    BeanAction(
                        BeanAction.Action.Block,
                        R.string.forum_toolbar_menu_title_mask, true
                    )
                )
            }
            // copy(isAdmin = true) marks every entry, so performAdminAction sends it to the admin
            // endpoints rather than the author-only delete.
            actions = tempActions.map {
                it.copy(isAdmin = true)
            }.toCollection(ArrayList())
        } else {
            // Non-admins see Report and Block on other users' posts and only Delete on their own.
            // An own post that is already deleted gives an empty menu.
            val tempActions: ArrayList<BeanAction> = ArrayList()
            val uid = UserSession.getUserId()
            if (item.userId != uid) {
                tempActions.add(
                    BeanAction(
                        BeanAction.Action.Report,
                        R.string.forum_toolbar_menu_title_report, true
                    )
                )
            }
            if (item.userId == uid) {
                if (!item.isContentDeleted) {
                    tempActions.add(
                        BeanAction(
                            BeanAction.Action.Delete,
                            R.string.forum_admin_menu_title_delete,
                            true
                        )
                    )
                }
            } else {
                tempActions.add(
                    BeanAction(
                        BeanAction.Action.Block,
                        R.string.forum_toolbar_menu_title_mask, true
                    )
                )
            }
            actions = tempActions
        }

        val popupMenu = PostDetailMoreActionPopupMenu(this@ArticleDetailActivity)
        popupMenu.actions.addAll(actions)

        // The adapter wraps popupMenu.actions, so the list must be filled before this point.
        val adapter: PostDetailMoreActionPopupMenu.AdminActionAdapter =
            PostDetailMoreActionPopupMenu.AdminActionAdapter(
                popupMenu.actions
            )
        popupMenu.adminActionAdapter = adapter
        popupMenu.recyclerView.adapter = adapter

        val listener: PopupMenuActionListener = PopupMenuActionListener(this, popupMenu, item)

        popupMenu
            .adminActionAdapter
            .listener = listener

        val menuWidth = DimenUtils.getViewWidth(popupMenu.contentView)
        // The height is one admin_item_height per entry; for example, 7 entries at 48 px each give
        // 336 px. This height and the measured content width are handed to PopupPositionTask.
        val menuHeight = resources.getDimensionPixelSize(R.dimen.admin_item_height) * actions
            .size
        val location = IntArray(2)
        // Positioning is posted to the view so that it runs later on the UI thread rather than
        // inside this call, and location is passed as a two-element array.
        view!!.post(PopupPositionTask(this, view, location, menuWidth, menuHeight, popupMenu))
    }

    /**
     * Sends write_comment when the comment box is opened. replyType 21 marks the event as a reply,
     * and replyType 2 adds the post author as reply uid. The title starts as
     * currentArticle.content and is replaced by mainTitle once articleBean has data. from 2
     * switches the position to list, while any other from keeps the detail position set above.
     */
    override fun onPostRequested(
        from: Int,
        replyType: Int,
        replyCommentId: String?,
        replyUserName: String?
    ) {
        val trackData = TrackData()
        trackData.setTabName(tabName)
        trackData.setCategoryName(categoryName)
        trackData.setGroupTypePost()
        trackData.setPositionDetail()
        trackData.setGroupId(currentArticle!!.id)
        trackData.setGroupTitle(currentArticle!!.content)
        trackData.setReply(replyType == 21)
        trackData.bundle.putString("reply_comment_id", replyCommentId)
        if (articleBean != null && articleBean!!.data != null) {
            trackData.setGroupTitle(articleBean!!.data.mainTitle)
            trackData.setCurrentComments(articleBean!!.data.commentCount)
            if (replyType == 2) {
                trackData.setReplyUid(articleBean!!.data.userId)
            }
        }
        if (from == 0 || from == 1) {
            trackData.setPositionDetail()
        } else if (from == 2) {
            trackData.setPositionList()
        }
        trackData.setGroupTopic(currentArticle!!.footer)
        trackEvent("write_comment", trackData.toBundle())
    }

    /**
     * Sends comment_result after a comment attempt. A successful attempt maps to "success";
     * otherwise a failReason equal to "cancel", in any letter case, gives "cancel", and anything
     * else, null included, gives "fail". Unlike onPostRequested, the reply uid is set whenever
     * data is loaded, and no position is set when from is outside 0 to 2.
     */
    override fun onReplyDataLoaded(
        from: Int,
        replyType: Int,
        replyCommentId: String?,
        replyUserName: String?,
        pictureUrls: ArrayList<String>?,
        success: Boolean,
        failReason: String?,
        message: String?
    ) {
        val trackData = TrackData()
        trackData.setTabName(tabName)
        trackData.setCategoryName(categoryName)
        trackData.setGroupTypePost()
        trackData.setGroupId(currentArticle!!.id)
        trackData.setGroupTitle(currentArticle!!.content)
        trackData.setReply(replyType == 21)
        trackData.bundle.putString("reply_comment_id", replyCommentId)
        trackData.bundle.putStringArrayList("picture_url", pictureUrls)
        if (!success) {
            if ("cancel".equals(failReason, ignoreCase = true)) {
                trackData.bundle.putString("result", "cancel")
            } else {
                trackData.bundle.putString("result", "fail")
            }
        } else {
            trackData.bundle.putString("result", "success")
        }
        if (articleBean != null && articleBean!!.data != null) {
            trackData.setGroupTitle(articleBean!!.data.mainTitle)
            trackData.setCurrentComments(articleBean!!.data.commentCount)
            trackData.setReplyUid(articleBean!!.data.userId)
        }
        if (from == 0 || from == 1) {
            trackData.setPositionDetail()
        } else if (from == 2) {
            trackData.setPositionList()
        }
        // with_at and at_user_id are added only when the comment dialog and its edit text exist
        // and carry a cache bean; otherwise both keys are absent from the event.
        var hasMention = false
        val dialog = commentDialog
        var mentionCacheBean: MentionEditText.CacheBean? = null
        if (dialog != null) {
            val editText = dialog.editText
            if (editText != null) {
                mentionCacheBean = editText.cacheBean
            }
        }
        if (mentionCacheBean != null) {
            val mentionValues = mentionCacheBean.mentionValues
            // with_at is 1 when there is at least one mention value, and at_user_id lists every key.
            hasMention = mentionValues != null && mentionValues.size > 0
            trackData.bundle.putLong("with_at", if (hasMention) 1L else 0L)
            if (mentionValues != null && mentionValues.size != 0) {
                // Builds a bracketed list of the mention keys, so keys u1 and u2 give "[u1,u2]".
                // The endsWith("[") test holds only before the first key is appended, which keeps
                // a comma from leading the list.
                val uid = StringBuilder("[")
                for (k in mentionValues.keys) {
                    if (!uid.toString().endsWith("[")) {
                        uid.append(",")
                    }
                    uid.append(k)
                }
                uid.append("]")
                trackData.bundle.putString("at_user_id", uid.toString())
            } else {
                trackData.bundle.putString("at_user_id", "")
            }
        }
        trackData.setGroupTopic(currentArticle!!.footer)
        trackEvent("comment_result", trackData.toBundle())
    }

    /**
     * isTop is cleared before the reload, so loadArticleDetail skips copying the user name into
     * authorIcon. A failed refresh does nothing.
     */
    override fun onRefreshFinished(success: Boolean) {
        if (success) {
            val info = currentArticle
            if (info != null) {
                info.isTop = false
                loadArticleDetail(info.id)
            }
        }
    }

    @BindView(R.id.bottom_more_root)
    @JvmField
    var bottom_more_root: FrameLayout? = null

    @BindView(R.id.bottom_share)
    @JvmField
    var bottom_share: ImageView? = null

    @BindView(R.id.bottom_toolbar)
    @JvmField
    var bottom_toolbar: ContentActionBar? = null

    @BindView(R.id.forum_fragment_container)
    @JvmField
    var forum_fragment_container: LinearLayout? = null

    @BindView(R.id.iv_back)
    @JvmField
    var iv_back: ImageView? = null

    @BindView(R.id.progress_bar)
    @JvmField
    var progressBar: Loading? = null

    /**
     * Created in initViews and destroyed in onDestroy.
     */
    var picoWebView: PicoWebView? = null

    /**
     * Holds the last successful detail reply for a post that is not deleted. It is null until such
     * a reply arrives, so readers check it and its data first.
     */
    var articleBean: BaseBean<BeanContentItem>? = null

    /**
     * Reports the toolbar's current like count and state back through EventBus. The event class is
     * chosen by currentArticle.collectCount, with 0, 1, 2, 3 and 5 each mapping to one class. Any
     * other value posts nothing and logs a warning; articles opened through handleRoute get
     * collectCount 4 and so take this branch.
     */
    fun sendBackLikes() {
        val newLikeNumb = bottom_toolbar!!.likeNumber
        when (currentArticle!!.collectCount) {
            0 -> EventBus.getDefault().post(
                PageState(
                    newLikeNumb,
                    bottom_toolbar!!.isLiked, currentArticle!!.category
                )
            )
            1 -> EventBus.getDefault().post(
                ScrollState(
                    newLikeNumb,
                    bottom_toolbar!!.isLiked, currentArticle!!.category
                )
            )
            2 -> EventBus.getDefault().post(
                ViewState(
                    newLikeNumb,
                    bottom_toolbar!!.isLiked, currentArticle!!.category
                )
            )
            3 -> EventBus.getDefault().post(
                ItemPosition(
                    newLikeNumb,
                    bottom_toolbar!!.isLiked, currentArticle!!.category
                )
            )
            5 -> EventBus.getDefault().post(
                SpacingBean(
                    newLikeNumb,
                    bottom_toolbar!!.isLiked, currentArticle!!.category
                )
            )
            else -> Logger.w(
                "ArticleDetailActivity",
                "sendBackLikes: unknown from -> " + currentArticle!!.collectCount
            )
        }
    }

    /**
     * Set to true in applyArticleInfo when collectCount is 0, and never set back to false in this
     * class.
     */
    var isFromRecommend = false

    /**
     * Fetches the post detail. An errNo of 404 or a deleted post shows an error snackbar and
     * closes the screen. Any other failure, or a reply without data, returns silently and leaves
     * the current state as it was.
     */
    fun loadArticleDetail(itemId: String?) {
        AppUtilsKt.subscribeAsync(AppUtilsKt.getForumDetail(itemId), object : DisposableObserver<Any>() {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                Logger.e("ArticleDetailActivity", e.message)
            }

            override fun onNext(o: Any) {
                val result = o as BaseBean<BeanContentItem>
                if (result.errNo != 404) {
                    if (!result.isSuccess || result.data == null) {
                        return
                    }
                    if (!result.data.isContentDeleted) {
                        articleBean = result
                        val data = result.data
                        val content = data.content
                        // An authorName of "0" is replaced with the content's user id; any other
                        // authorName is kept.
                        if ("0" == currentArticle!!.authorName) {
                            currentArticle!!.authorName = content.userId
                        }
                        // Toolbar counts and states are taken from the server only when
                        // interactStatus is present and the toolbar is bound.
                        data.interactStatus?.let { interactStatus ->
                            bottom_toolbar?.run {
                                setReplyNumber(interactStatus.commentCount)
                                setLikeNumber(interactStatus.likeCount)
                                setLikeStatus(interactStatus.isLike)
                                setCollectNum(interactStatus.collectCount)
                                setCollectStatus(interactStatus.isCollect)
                            }
                        }
                        // authorIcon receives the user name only while isTop is set.
                        // reportViewOnce later passes authorIcon to showCommentDialog.
                        if (currentArticle != null && currentArticle!!.isTop) {
                            currentArticle!!.authorIcon = data.userName
                        }
                        // content, summary and coverUrl are overwritten on every successful load.
                        if (currentArticle != null) {
                            currentArticle!!.content = content.name
                            currentArticle!!.summary = content.abs
                            currentArticle!!.coverUrl = content.coverImage.url
                        }
                        // go_detail is sent once per activity instance, on the first good load;
                        // later reloads from onRefreshFinished, onNewIntent or loadRequested skip
                        // it.
                        if (!isReportedGoDetail) {
                            var trackData = getTrackData()
                            if (trackData == null) {
                                trackData = TrackData()
                            }
                            trackData.setSelf(data.userId == UserSession.getUserId())
                            trackData.setGroupTypePost()
                            trackData.setGroupId(data.content.itemId)
                            trackData.setGroupTitle(data.mainTitle)
                            trackData.setAuthorUid(data.userId)
                            trackData.setPicUrl(data.content.coverImage.url)
                            trackData.setSelected(data.isGoodPoolStatus)
                            trackData.setStickedTop(data.isTopPoolStatus)
                            trackData.setGroupTopic(data.topicName)
                            trackEvent("go_detail", trackData.toBundle())
                            isReportedGoDetail = true
                        }
                        return
                    }
                }
                // Reached for errNo 404 and for deleted content.
                ViewUtils.showSnackbar(
                    applicationContext,
                    R.string.forum_detail_page_content_text_error
                )
                finish()
            }
        })
    }

    override fun setBottomBarVisible(visible: Boolean) {
        val toolbar = bottom_toolbar
        if (toolbar != null) {
            toolbar.visibility =
                if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Guards the single go_detail event sent from loadArticleDetail.
     */
    var isReportedGoDetail = false
    /**
     * Set in onCreate; onBackPressed subtracts it from the current time to get stay_time in
     * milliseconds.
     */
    var pageStartTime: Long = 0

    /**
     * Starts as an empty ArticleInfo and is replaced in initViews by the routed article or by the
     * "article_info" extra.
     */
    var currentArticle: ArticleInfo? = ArticleInfo()

    override fun getLayoutId(): Int {
        return R.layout.article_detail_activity
    }

    /**
     * Left empty; loading starts from initViews.
     */
    override fun initData() {
    }

    /**
     * The onTrace calls with true before and false after bracket super.onCreate for tracing;
     * pageStartTime is taken once the base call returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onCreate",
            false
        )
    }

    /**
     * A matching deep link replaces currentArticle and reloads the details through handleRoute,
     * and only then is the web view pointed at the new URL in title. An intent that does not match
     * the route leaves the page unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            val handled = handleRoute(intent.data)
            if (handled) {
                Logger.d("ArticleDetailActivity", "onNewIntent route article detail success")
                picoWebView?.load(currentArticle!!.title)
            }
        }
    }

    /**
     * Brackets the base call with start and end traces, in the same way as onCreate and onStart.
     */
    override fun onResume() {
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onResume",
            false
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ArticleUpdateEvent?) {
        throw NullPointerException()
    }

    /**
     * Any ExtraBean posted on EventBus opens the post report dialog on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportComment(param: ExtraBean?) {
        showReportDialog()
    }

    /**
     * Records a start trace for this callback, then passes the focus change to the base class.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Opens the report dialog and hands its result to RepostListener.
     */
    fun showReportDialog() {
        val fragment = RepostDialogFragment()
        fragment.loadReportItems(1)
        fragment.listener = RepostListener(this, fragment)
        fragment.showFromActivity(this)
    }

    /**
     * Shares the post link as plain text and always sends click_share. articleBean may be
     * null here. When offline, only a toast is shown and nothing is shared.
     */
    override fun onShare(url: String?, title: String?, summary: String?, cover: String?) {
        TextUtils.isEmpty(title)

        val trackData = TrackData()
        trackData.setCategoryName(categoryName)
        trackData.setTabName(tabName)
        trackData.setGroupTypePost()
        trackData.setGroupId(currentArticle!!.id)
        trackData.setPositionDetail()
        // Title and topic are added only if detail data has loaded; setTopic records whether the
        // topic name is non-empty.
        val data: BeanContentItem? = articleBean?.data
        if (data != null) {
            trackData.setGroupTitle(data.mainTitle)
            val topicName: String? = data.topicName
            trackData.setTopic(!TextUtils.isEmpty(topicName))
            trackData.setGroupTopic(topicName)
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            SportUtils.showToastResource(
                getApplicationContext(),
                R.string.connect_network_error
            )
        } else if (!TextUtils.isEmpty(url)) {
            var result = url!!.replace("/hybrid/", "/")
            val uri = Uri.parse(result)
            if (uri.isHierarchical) {
                val builder = uri.buildUpon()
                val region = Locale.getDefault().country
                builder.appendQueryParameter("region", region)
                result = builder.toString()
            }
            val share = Intent()
            share.setAction(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, result)
            share.setType("text/plain")
            startActivity(Intent.createChooser(share, ""))
        }
        trackEvent("click_share", trackData.toBundle())
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.quasavex.assistant.forum.ui.ArticleDetailActivity",
            "onStart",
            false
        )
    }

    /**
     * Builds the screen in this order: status bar and padding, keyboard watcher, EventBus
     * registration, article selection, JS subscriber, the web view with its bridges, and finally
     * the click listeners. The article must be chosen before the web view loads, because load
     * reads currentArticle.title.
     */
    override fun initViews() {
        super.initViews()
        getWindow().setStatusBarColor(Color.WHITE)
        // Top padding equal to the status bar height places the content below the white status
        // bar.
        contentView.setPadding(0, MediaUtils.getStatusBarHeight(this), 0, 0)

        KeyboardVisibilityWatcher(this, this)

        registerEventBus()

        val intent = intent
        // A matching deep link takes priority; otherwise the parcelable extra is used, and
        // applyArticleInfo starts the same loading path.
        if (intent != null) {
            val handled = handleRoute(intent.data)
            if (handled) {
                Logger.d("ArticleDetailActivity", "route article detail success")
            } else {
                currentArticle = getIntent().getParcelableExtra("article_info")
                applyArticleInfo(currentArticle)
            }
        }

        // The same key and subscriber instance are passed to unregisterJsEventSubscriber in
        // onDestroy.
        EventCenter.registerJsEventSubscriber("forum_article_detal_page", jsEventSubscriber)

        picoWebView = PicoWebView(this)
        val linearlayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        picoWebView!!.view.layoutParams = linearlayout
        forum_fragment_container!!.addView(picoWebView!!.view, linearlayout)
        Logger.i("ArticleDetailActivity", "forum url: " + currentArticle!!.title)
        picoWebView!!.load(currentArticle!!.title)
        val webViewHolder = picoWebView!!
        webViewHolder.detailListener = ArticleWebEventListener(this)
        webViewHolder.stateListener = ArticleWebLoadListener(this)
        val loadedWebView = webViewHolder.webView
        // webView and dataHolder are kept so that onDestroy can unregister these exact bridge
        // modules from this web view.
        webView = loadedWebView
        val bridgeModule = ContentBridgeModule(this)
        dataHolder = bridgeModule
        JsBridgeManager.registerJsBridgeWithWebView(bridgeModule, loadedWebView)
        JsBridgeManager.registerJsBridgeWithWebView(trackerHandler, loadedWebView)

        iv_back!!.setOnClickListener(ArticleExitClickListener(this))

        bottom_share!!.setOnClickListener(ArticleShareClickListener(this))

        val moreRoot = bottom_more_root
        if (moreRoot != null) {
            moreRoot.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the likes back before finishing. setResult(3) for "sign" is called before
     * super.onBackPressed so the result is in place when the activity finishes. stay_page then
     * reports position "back" and the time since onCreate; for example, opening at 10000 ms and
     * leaving at 25000 ms gives 15000.
     */
    override fun onBackPressed() {
        sendBackLikes()
        if ("sign" == currentArticle!!.shareUrl) {
            setResult(3)
        }
        super.onBackPressed()
        val data = getTrackData()
        if (data != null) {
            val bundle = data.toBundle()
            bundle.putString("position", "back")
            bundle.putLong("stay_time", System.currentTimeMillis() - pageStartTime)
            trackEvent("stay_page", bundle)
        }
    }

    /**
     * Guards the automatic comment dialog in reportViewOnce.
     */
    var reportedView = false
    /**
     * Clears isTop first, so later detail loads stop copying the user name into authorIcon. It
     * then opens the comment dialog for the post id with the stored authorIcon and sends
     * write_comment with from 2 and replyType 2, which positions the event as list and adds the
     * author as reply uid.
     */
    fun reportViewOnce() {
        val info = currentArticle!!
        info.isTop = false
        if (!reportedView) {
            reportedView = true
            // the comment dialog is opened automatically only once
            showCommentDialog(
                2,
                info.authorIcon, 2, info.id, null, null
            )
            val latest = currentArticle!!
            onPostRequested(
                2,
                2,
                latest.id,
                latest.authorIcon
            )
        }
    }

    fun handleRoute(uri: Uri?): Boolean {
        Logger.d("ArticleDetailActivity", "handleRoute: $uri")
        if (uri == null) {
            return false
        }
        val sb = StringBuilder("//")
            .append(uri.host)
            .append(uri.path)
            .toString()
        when (sb) {
            "//assistant/forum_article_detail_page" -> {
                val itemId = uri.getQueryParameter("post_id")
                if (TextUtils.isEmpty(itemId)) {
                    return false
                }
                val needShowCommentView = uri.getQueryParameter("needShowCommentView")
                // eventMap is parsed as JSON into the route bean. If the result is null, tab,
                // category and subcategory keep their current values and footer becomes empty.
                val routeBean = ApiServiceFactory.fromJson<ArticleDetailRouteBean>(
                    uri.getQueryParameter("eventMap"),
                    object : TypeToken<ArticleDetailRouteBean>() {}.type
                )
                if (routeBean != null) {
                    tabName = routeBean.tabName
                    categoryName = routeBean.categoryName
                    subcategoryName = routeBean.subCategoryName
                }
                // Routed posts always get collectCount 4 and type 2, and title holds the post URL
                // built from the id and the full link; applyArticleInfo then starts loading.
                val newArticle = ArticleInfo()
                Logger.d("ArticleDetailActivity", "handleRoute url: ${ForumUrls.postUrlWithQuery(itemId, uri.toString())}")
                newArticle.title = ForumUrls.postUrlWithQuery(itemId, uri.toString())
                newArticle.collectCount = 4
                newArticle.id = itemId
                newArticle.isTop = TextUtils.equals(needShowCommentView, "1")
                newArticle.footer = if (routeBean == null) "" else routeBean.groupTopic
                newArticle.type = 2
                currentArticle = newArticle
                applyArticleInfo(newArticle)
                return true
            }
        }
        return false
    }

    /**
     * Hides the toolbar when shareUrl is "sign", stores info in articleInfo, then starts the
     * detail load and a view report for the item. A null info does nothing.
     */
    fun applyArticleInfo(info: ArticleInfo?) {
        if (info == null) {
            return
        }
        bottom_toolbar!!.visibility =
            if ("sign" == info.shareUrl) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Only a collectCount of 0 changes isFromRecommend; other values leave it as it was.
        if ((info.collectCount == 0)) {
            isFromRecommend = true
        }
        Logger.e("isFrom=", "" + info.collectCount)
        Logger.e("isFromRecommend=", "" + isFromRecommend)
        articleInfo = info

        loadArticleDetail(info.id)

        val type = info.type
        val id = info.id
        val bean = ItemCommonParamBean()
        bean.setItem_type(type)
        bean.setItem_id(id)
        AppUtilsKt.subscribeAsync(
            AppUtils2.createBbsService()
                .reportView(AppInfo.getInstatnce().aid, bean),
            object : DisposableObserver<Any>() {
                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    Logger.e("ArticleDetailActivity", e.message)
                }

                override fun onNext(o: Any) {
                    val result = o as BaseBean<*>
                }
            })
    }

    override fun contentReport() {
        Logger.d("ArticleDetailActivity", "contentReport")
        showReportDialog()
    }

    /**
     * itemType is ignored, and the reload uses only the id.
     */
    override fun loadRequested(itemId: String?, itemType: Int) {
        loadArticleDetail(itemId)
    }

    /**
     * Unregisters both bridge modules from the web view they were registered on before destroying
     * it, then removes the JS subscriber under the same key that initViews used.
     */
    override fun onDestroy() {
        super.onDestroy()
        val view = picoWebView
        if (view != null) {
            val wv = view.webView
            dataHolder?.let { holder ->
                JsBridgeManager.unregisterJsBridgeWithWebView(holder, wv)
            }
            if (wv != null && trackerHandler != null) {
                JsBridgeManager.unregisterJsBridgeWithWebView(trackerHandler, wv)
            }
            picoWebView!!.destroy()
        }

        EventCenter.unregisterJsEventSubscriber("forum_article_detal_page", jsEventSubscriber)
    }

    /**
     * Returns null until the views are bound.
     */
    override fun createActionBar(): ContentActionBar? {
        return bottom_toolbar
    }

    /**
     * Created together with the instance, so the same object is registered in initViews and
     * unregistered in onDestroy.
     */
    val jsEventSubscriber: JsEventSubscriber = ArticleJsEventSubscriber(this)
    /**
     * Report and Block are handled first for every user. Report calls the callback with true and
     * sends no request, while Block sends blockPost with the content item id. Other actions go to
     * the admin endpoints when isAdmin is set; otherwise only Delete is handled.
     */
    fun performAdminAction(userAction: BeanAction, item: BeanContentItem) {

        val handler = ArticleActionCallback(this, userAction, item)

        when (userAction.type) {
            BeanAction.Action.Report -> {
                handler.onResult(true)
                return
            }
            BeanAction.Action.Block -> {
                AppUtils2.subscribeOnIoObserveMain(
                    AppUtils2.createBbsService()
                        .blockPost(BlockPostRequestBody(item.content.itemId)),
                    SuccessCallbackLambda(handler),
                    ErrorCallbackLambda(handler)
                )
                return
            }
            else -> {}
        }

        // Pool number 2 is used for recommend and 1 for essence. Top and UnTop use the first
        // category's id and return without a request when categories is null. The status values
        // sent are -5 for Delete, -4 for Hide, and 2 for both UnDelete and UnHide; -4 is the same
        // value that bindItemView reads as hidden. Unlisted action types return without a request.
        if (userAction.isAdmin) {
            val observer = AdminActionObserver(handler)
            val call =
                when (userAction.type) {
                    BeanAction.Action.Recommend -> AppUtilsKt.togglePoolItem(
                        true, item.content.itemId,
                        item.content.itemType, 2
                    )
                    BeanAction.Action.UnRecommend -> AppUtilsKt.togglePoolItem(
                        false, item.content.itemId,
                        item.content.itemType, 2
                    )
                    BeanAction.Action.Top -> {
                        val categories = item.categories ?: return
                        AppUtilsKt.toggleItemTop(
                            true, categories[0].categoryId,
                            item.content.itemId, item.content.itemType
                        )
                    }
                    BeanAction.Action.UnTop -> {
                        val categories = item.categories ?: return
                        AppUtilsKt.toggleItemTop(
                            false, categories[0].categoryId,
                            item.content.itemId, item.content.itemType
                        )
                    }
                    BeanAction.Action.Good -> AppUtilsKt.togglePoolItem(
                        true, item.content.itemId,
                        item.content.itemType, 1
                    )
                    BeanAction.Action.UnGood -> AppUtilsKt.togglePoolItem(
                        false, item.content.itemId,
                        item.content.itemType, 1
                    )
                    BeanAction.Action.Delete -> AppUtilsKt.updateContentStatus(
                        -5,
                        item.content.itemId, item.content.itemType
                    )
                    BeanAction.Action.UnDelete -> AppUtilsKt.updateContentStatus(
                        2,
                        item.content.itemId, item.content.itemType
                    )
                    BeanAction.Action.Hide -> AppUtilsKt.updateContentStatus(
                        -4,
                        item.content.itemId, item.content.itemType
                    )
                    BeanAction.Action.UnHide -> AppUtilsKt.updateContentStatus(
                        2,
                        item.content.itemId, item.content.itemType
                    )
                    else -> return
                }
            AppUtilsKt.subscribeAsync(call, observer)
        } else {
            when (userAction.type) {
                // An author's delete sends the content item id with type 2 to deleteArticle; other
                // action types do nothing on this path.
                BeanAction.Action.Delete -> {
                    Logger.d(
                        "UserActionApi",
                        "userAction.itemID:" + item.content.itemId
                    )
                    AppUtils2.subscribeOnIoObserveMain(
                        AppUtils2.createBbsService()
                            .deleteArticle(
                                DeleteArticleParam(
                                    item.content.itemId, 2
                                )
                            ),
                        UserActionResultHandler(handler),
                        UserActionErrorHandler(handler)
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Time of the last like tap in milliseconds. It starts at 0, so the first tap always passes
     * the 500 ms check in showEmptyView.
     */
    var lastLikeClickTime = 0L

}
