/*
 * Builds the form parameters for comment and reply requests (posting, liking, listing, deleting,
 * and counting a content view) and sends each one as a POST to a path under ApiUrls.getAppHost().
 * Every method follows the same chain: fill an HttpParams, pass it to HPOkGo.post, attach a
 * private ResponseConverter subclass typed to that call's response, and adapt the result into an
 * RxJava Observable through ObservableBody. The like and reply-list calls read the shared
 * AppApplication.userData when they are called to choose userNo, so their request depends on the
 * login state at that moment.
 */
package com.rallevel.homeplus.api

import com.blankj.utilcode.util.ObjectUtils
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.show.CommentEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import com.rallevel.homepluslib.utils.ApiSigner
import io.reactivex.Observable

object CommentApi {

    /**
     * Every argument is optional. Each one is checked with ObjectUtils.isNotEmpty and put into the
     * request only when it is non-null and, for the strings, non-empty. For example, a call with
     * replyId = null and userImg = "" sends neither key. Deciding which of commentId and replyId
     * to send is left to the caller.
     */
    fun postComment(
        userId: Long?,
        content: String?,
        userName: String?,
        commentId: Long?,
        replyId: Long?,
        userImg: String?
    ): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        if (ObjectUtils.isNotEmpty(userId)) {
            params.put("userId", userId)
        }
        if (ObjectUtils.isNotEmpty(content)) {
            params.put("content", content)
        }
        if (ObjectUtils.isNotEmpty(userName)) {
            params.put("userName", userName)
        }
        if (ObjectUtils.isNotEmpty(commentId)) {
            params.put("commentId", commentId)
        }
        if (ObjectUtils.isNotEmpty(replyId)) {
            params.put("replyId", replyId)
        }
        if (ObjectUtils.isNotEmpty(userImg)) {
            params.put("userImg", userImg)
        }

        // The URL is the host joined to addCommentReplyUrl by plain string concatenation, so the
        // path constant must carry its own leading separator.
        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + ApiUrls.addCommentReplyUrl)
            .params(params)
            .converter(PostCommentConverter())
            .adapt(ObservableBody())
    }

    /**
     * Gives ResponseConverter the BaseResponse<Any> type for postComment. A new instance is
     * created for each request, and the class adds no members.
     */
    private class PostCommentConverter : ResponseConverter<BaseResponse<Any>>()

    /**
     * Sends only userNo and commentId. Unlike postComment, commentId is non-null here and is
     * always put into the request.
     */
    fun likeComment(commentId: Long): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        // Falls back to the device identifier when no user is logged in
        val userNo = if (AppApplication.userData != null) AppApplication.userData!!.userId else ApiSigner.deviceId
        params.put("userNo", userNo)
        params.put("commentId", commentId)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + ApiUrls.addCommentUpsUrl)
            .params(params)
            .converter(LikeCommentConverter())
            .adapt(ObservableBody())
    }

    private class LikeCommentConverter : ResponseConverter<BaseResponse<Any>>()

    fun addContentView(contentId: Long): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        params.put("contentId", contentId)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + ApiUrls.addViewsUrl)
            .params(params)
            .converter(AddContentViewConverter())
            .adapt(ObservableBody())
    }

    private class AddContentViewConverter : ResponseConverter<BaseResponse<Any>>()

    /**
     * The page and pageSize values are sent as given, with no range check, so the server alone
     * decides valid page numbering and size limits.
     */
    fun listReplies(commentId: Long, page: Int, pageSize: Int): Observable<ListResponse<CommentEntity.ReplyEntity>> {
        val params = HttpParams()
        params.put("commentId", commentId)
        /**
         * Same userNo fallback as likeComment. A logged-out device is identified by
         * ApiSigner.deviceId.
         */
        val userNo = if (AppApplication.userData != null) AppApplication.userData!!.userId else ApiSigner.deviceId
        params.put("userNo", userNo)
        params.put("page", page)
        params.put("pageSize", pageSize)

        return HPOkGo.post<ListResponse<CommentEntity.ReplyEntity>>(ApiUrls.getAppHost() + ApiUrls.queryCommentReplyUrl)
            .params(params)
            .converter(ListRepliesConverter())
            .adapt(ObservableBody())
    }

    private class ListRepliesConverter : ResponseConverter<ListResponse<CommentEntity.ReplyEntity>>()

    fun likeReply(replyId: Long): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        /**
         * Same userNo fallback as likeComment and listReplies.
         */
        val userNo = if (AppApplication.userData != null) AppApplication.userData!!.userId else ApiSigner.deviceId
        params.put("userNo", userNo)
        params.put("replyId", replyId)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + ApiUrls.addCommentReplyUpsUrl)
            .params(params)
            .converter(LikeReplyConverter())
            .adapt(ObservableBody())
    }

    private class LikeReplyConverter : ResponseConverter<BaseResponse<Any>>()

    /**
     * Takes userId as an explicit argument instead of reading AppApplication.userData, so the
     * caller decides which identity goes with the delete, and there is no deviceId fallback.
     */
    fun deleteReply(id: Long, userId: Long): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        params.put("id", id)
        params.put("userId", userId)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + ApiUrls.deleteCommentReplyUrl)
            .params(params)
            .converter(DeleteReplyConverter())
            .adapt(ObservableBody())
    }

    private class DeleteReplyConverter : ResponseConverter<BaseResponse<Any>>()
}
