/*
 * Declares the forum backend's HTTP endpoints as a Retrofit-style interface, where each method
 * builds one request and returns it without sending it. Methods that return Call<String> hand back
 * the raw response text for the caller to parse, and the request only runs on execute or enqueue.
 * Methods that return Observable parse the reply into a bean type and only send once subscribed.
 * Many endpoints take app_id as a query value, while others read every query key from a map the
 * caller fills. Several paths are declared twice with different argument or result shapes, so
 * callers choose the variant that matches how they build the request.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.quasavex.assistantphone.base.bean.v2.BlockPostRequestBody;
import com.quasavex.assistantphone.base.bean.v2.CommentInfo;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.base.bean.v2.CreateParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateResultBean;
import com.quasavex.assistantphone.base.bean.v2.DeleteArticleParam;
import com.quasavex.assistantphone.base.bean.v2.DeleteCommentsParam;
import com.quasavex.assistantphone.base.bean.v2.ItemCommonParamBean;
import com.quasavex.assistantphone.base.bean.v2.ItemTopParam;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistantphone.base.bean.v2.MyPostParam;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.base.bean.v2.OnLineReportBean;
import com.quasavex.assistantphone.base.bean.v2.PoolItemCreateParam;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistantphone.base.bean.v2.UpdateStatusParam;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUnreadMessage;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;
import com.quasavex.assistantphone.bean.forum.BeanUserGet;
import com.quasavex.assistantphone.bean.forum.BeanUserGrowth;
import com.quasavex.assistantphone.bean.forum.UpdateContentBean;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Every path begins with a slash, so in Retrofit it resolves against the host of the base URL the
 * service was created with, and any path part of that base URL is dropped.
 */
public interface BbsService {
    /**
     * Lists categories under a parent. The map is the only input, so the parent, the app and any
     * other query keys must all be put in it by the caller.
     */
    @HTTP(method = "GET", path = "/ttarch/api/tag/v1/category/list_by_parent")
    Call<String> getCategoriesByParent(@QueryMap(encode = true) Map<String, String> paramsMap);

    /**
     * Same map-driven GET as the parent listing, but for the whole category tree, and the JSON
     * arrives as unparsed text.
     */
    @HTTP(method = "GET", path = "/ttarch/api/tag/v1/category/tree")
    Call<String> getCategoryTree(@QueryMap(encode = true) Map<String, String> paramsMap);

    /**
     * Recommended categories come from the view API rather than the tag API used by the two
     * category calls above, and the result is raw text.
     */
    @HTTP(method = "GET", path = "/ttarch/api/view/v1/recommend_category/get_list")
    Call<String> getHotCategories(@QueryMap(encode = true) Map<String, String> paramsMap);

    /**
     * Unlike the neighbouring map calls, this map is declared without encode = true, so it is
     * handled under the annotation's default setting.
     */
    @GET("/ttarch/api/tag/v1/topic/list_by_hot")
    Call<String> getTopicsByHot(@QueryMap Map<String, String> paramsMap);

    /**
     * Pool contents come back as raw text. The paged listing is a separate path just below, and
     * both take all their query keys from the map.
     */
    @GET("/ttarch/api/content/v1/content/list_by_pool")
    Call<String> getContentsByPool(@QueryMap(encode = true) Map<String, String> paramsMap);

    @HTTP(method = "GET", path = "/ttarch/api/content/v1/content/list_by_pool_page")
    Call<String> getContentsByPoolPage(@QueryMap(encode = true) Map<String, String> paramsMap);

    /**
     * Shares the content/get path with forumGetDetail below but parses the reply into
     * UpdateContentBean, so the same endpoint is read as a different bean depending on which
     * method is called.
     */
    @GET("/ttarch/api/content/v1/content/get")
    Observable<BaseBean<UpdateContentBean>> forumGetDetailForUpdate(@Query("app_id") String appId,
        @QueryMap(encode = true) Map<String, String> params);

    /**
     * Typed create: CreateParamBean is serialized as the body by the client's converter, and the
     * reply is parsed into CreateResultBean.
     */
    @POST("/ttarch/api/content/v1/content/create")
    Observable<CreateResultBean> create(@Query("app_id") String appId, @Body CreateParamBean body);

    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/publish", hasBody = true)
    Call<String> publish(@QueryMap(encode = true) Map<String, String> params, @Body RequestBody body);

    /**
     * Although it lists content, this call is a POST: filters travel in the body and the map
     * supplies the query keys.
     */
    @POST("/ttarch/api/content/v1/content/list_by_time")
    Call<String> forumGetLatestList(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * First of two update overloads on one path: this one takes app_id and a bean, while the next
     * takes a prebuilt query map and raw body and returns text.
     */
    @POST("/ttarch/api/content/v1/content/update")
    Observable<CreateResultBean> update(@Query("app_id") String appId, @Body CreateParamBean body);

    /**
     * Raw-body update on the same endpoint as the typed overload above; only how the request is
     * assembled and how the reply is read differ.
     */
    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/update", hasBody = true)
    Call<String> update(@QueryMap(encode = true) Map<String, String> params, @Body RequestBody body);

    /**
     * Content search posts its criteria in the body, and the user search below uses the same
     * map-plus-body shape against the user API.
     */
    @POST("/ttarch/api/content/v1/content/search")
    Call<String> searchList(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * Returns raw text, so the caller parses the matched users itself.
     */
    @POST("/ttarch/api/user/v1/user/search")
    Call<String> searchUserList(@QueryMap Map<String, String> params, @Body RequestBody body);

    /**
     * Display-side read of content/get, with the reply wrapped in BaseBean around a
     * BeanContentItem.
     */
    @GET("/ttarch/api/content/v1/content/get")
    Observable<BaseBean<BeanContentItem>> forumGetDetail(@Query("app_id") String appId,
        @QueryMap(encode = true) Map<String, String> param);

    /**
     * Two deletes share this path: this one takes a map and a raw body and returns raw text, while
     * deleteArticle below sends only a typed bean.
     */
    @HTTP(method = "POST", path = "/ttarch/api/content/v1/content/delete", hasBody = true)
    Call<String> delete(@QueryMap(encode = true) Map<String, String> params, @Body RequestBody body);

    /**
     * The only input is DeleteArticleParam serialized as the body, with no app_id query value,
     * unlike the map-based delete above.
     */
    @POST("/ttarch/api/content/v1/content/delete")
    Observable<BaseBean> deleteArticle(@Body DeleteArticleParam param);

    /**
     * There is no separate id parameter, so the resource id must come through the map along with
     * every other query key.
     */
    @HTTP(method = "GET", path = "/ttarch/api/view/v1/resource/get_list")
    Call<String> getContentListByResourceId(@QueryMap(encode = true) Map<String, String> paramsMap);

    @HTTP(method = "GET", path = "/ttarch/api/tag/v1/category/get")
    Call<String> getCategory(@QueryMap Map<String, String> params);

    /**
     * Takes no arguments because the app_id query value is written into the annotation's path; the
     * reply carries a single string inside BaseBean.
     */
    @GET("/api/duiba/avoidloginurl?app_id=YOUR_APP_ID")
    Observable<BaseBean<String>> avoidloginurl();

    /**
     * 文章浏览上报
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/content/v1/content/report_view")
    Observable<BaseBean> reportView(@Query("app_id") String appid, @Body ItemCommonParamBean param);

    /**
     * 发送评论
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/comment/create")
    Observable<CreateCommentResultBean> commentCreate(@Query("app_id") String appid, @Body CreateCommentParamBean param);

    /**
     * 删除评论
     *
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/comment/delete")
    Observable<BaseBean> deleteComment(@Body DeleteCommentsParam param);

    /**
     * 获取评论
     *
     * @param appid 应用id
     * @param type 条目类型
     * @param itemid 条目id
     * @param pagesize 请求数量
     */
    @GET("/ttarch/api/interact/v1/comment/list")
    Observable<CommentInfo> commentInfo(@Query("app_id") String appid, @Query("item_type") int type,
        @Query("item_id") String itemid, @Query("page_size") int pagesize);

    /**
     * 点赞
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/like/create")
    Observable<BaseBean<Object>> forumPostLike(@Query("app_id") String appid, @Body ItemCommonParamBean param);

    /**
     * 取消点赞
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/like/cancel")
    Observable<BaseBean<Object>> forumPostCancelLike(@Query("app_id") String appid, @Body ItemCommonParamBean param);

    /**
     * 收藏
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/collect/create")
    Observable<BaseBean<Object>> favorite(@Query("app_id") String appid, @Body ItemCommonParamBean param);

    /**
     * 取消收藏
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/collect/cancel")
    Observable<BaseBean<Object>> unFavorite(@Query("app_id") String appid, @Body ItemCommonParamBean param);

    /**
     * 查询用户信息
     *
     * @param userId 用户id
     */
    @GET("/ttarch/api/user/v1/user/get")
    Observable<BaseBean<BeanUserGet>> userGet(@Query("user_id") String userId);

    /**
     * 查询用户详情
     *
     * @param userId 用户id
     */
    @GET("/ttarch/api/user/v1/user/detail")
    Observable<BaseBean<BeanUserDetail>> userDetail(@Query("user_id") String userId);

    /**
     * 查询我的评论信息
     *
     * @param userId 用户id
     * @param pagesize 每页大小
     */
    @GET("/ttarch/api/interact/v1/comment/list_by_user")
    Observable<MyCommentResult> commentsListByUser(@Query("user_id") String userId, @Query("page_size") int pagesize);

    /**
     * 查询我的评论信息
     *
     * @param userId 用户id
     * @param pagesize 每页大小
     * @param cursor 评论游标
     */
    @GET("/ttarch/api/interact/v1/comment/list_by_user")
    Observable<MyCommentResult> commentsListByUser(@Query("user_id") String userId, @Query("page_size") int pagesize,
        @Query("cursor") String cursor);

    /**
     * 查询我的投稿信息
     *
     * @param param 请求参数
     */
    @POST("/ttarch/api/content/v1/content/list_by_user")
    Observable<MyPostResult> contentListByUser(@Body MyPostParam param);

    /**
     * 更新投稿状态
     *
     * @param param 请求参数
     */
    @POST("/ttarch/api/admin/v1/content/update_status")
    Observable<BaseBean> contentUpdateStatus(@Body UpdateStatusParam param);

    /**
     * 举报
     *
     * @param appid 应用id
     * @param param 请求参数
     */
    @POST("/ttarch/api/interact/v1/tipoff/create")
    Observable<BaseBean> tipOffCreate(@Query("app_id") String appid, @Body TipOffParamBean param);

    /**
     * 查询用户是否有新消息
     *
     * @param appid 应用id
     */
    @GET("/ttarch/api/interact/v1/message/status")
    Observable<BaseBean<BeanUnreadMessage>> unReadMessage(@Query("app_id") String appid);

    /**
     * 拉取用户成长值接口
     *
     * @param query 请求参数
     * @return call obj
     */
    @GET("/ttarch/api/growth/v1/user/get")
    Call<BaseBean<BeanUserGrowth>> getUserGrowthV2(@QueryMap Map<String, String> query);

    /**
     * 拉取用户成长值接口
     *
     * @param query 请求参数
     * @return call obj
     */
    @GET("/ttarch/api/growth/v1/user/get")
    Observable<BaseBean<BeanUserGrowth>> getUserGrowth(@QueryMap Map<String, String> query);

    /**
     * 用户分享上报
     *
     * @param appId 应用id
     */
    @POST("/ttarch/api/growth/v1/user/share")
    Observable<BaseBean> growthByShare(@Query("app_id") String appId);

    /**
     * 向池中添加投稿
     *
     * @param param poolItemCreateParam
     * @return apiCall
     */
    @POST("/ttarch/api/tag/v1/pool/items/create")
    Observable<BaseBean> poolItemsCreate(@Body PoolItemCreateParam param);

    /**
     * 从池中删除投稿
     *
     * @param param poolItemCreateParam
     * @return apiCall
     */
    @POST("/ttarch/api/tag/v1/pool/items/delete")
    Observable<BaseBean> poolItemsDelete(@Body PoolItemCreateParam param);

    /**
     * 使投稿置顶
     *
     * @param param itemTopParam
     * @return apiCall
     */
    @POST("/ttarch/api/tag/v1/category/item/top/enable")
    Observable<BaseBean> itemTopEnable(@Body ItemTopParam param);

    /**
     * 取消置顶
     *
     * @param param itemTopParam
     * @return apiCall
     */
    @POST("/ttarch/api/tag/v1/category/item/top/disable")
    Observable<BaseBean> itemTopDisable(@Body ItemTopParam param);

    /**
     * 在线上报
     *
     * @param appId appid
     * @param bean onlineBean
     * @return String
     */
    @POST("/ttarch/api/growth/v1/user/online")
    Observable<BaseBean<String>> onlineReport(@Query("app_id") String appId, @Body OnLineReportBean bean);

    /**
     * The block request takes only its body bean and, like deleteArticle, passes no app_id query
     * value.
     */
    @POST("/ttarch/api/content/v1/content/block")
    Observable<BaseBean> blockPost(@Body BlockPostRequestBody body);
}
