/*
 * Shows one comment, passed in through the intent, as a header above a paged list of its replies,
 * and lets the user like the comment, like or delete replies, and post new replies. initViews
 * reads the intent, builds the header and creates allReplyAdapter, which requestReplies then fills
 * page by page through handleListData. The replying flag and replyToId are set by onReplyClick and
 * cleared when the keyboard hides, and they decide whether a posted reply answers a specific reply
 * or the comment itself. After each successful post, delete or comment like, a ReplyRefreshEvent
 * carrying the comment's list position is posted on RxBus.
 */
package com.rallevel.homeplus.ui.activity.show

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.LinearLayoutManager
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.show.CommentReplyAdapter
import com.rallevel.homeplus.api.CommentApi
import com.rallevel.homeplus.entity.show.CommentEntity
import com.rallevel.homeplus.event.show.ReplyRefreshEvent
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.EmojiLimitFilter
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.DateUtils
import com.rallevel.homepluslib.utils.KeyboardVisibilityListener
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.dialog.MessageDialog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_all_reply.*

@SuppressLint("CheckResult")
class AllReplyActivity : BaseActivity(), CommentReplyAdapter.ReplyActionListener {
    // Backing list passed to handleListData on every load, so it holds the replies gathered across
    // pages.
    private val replyList = ArrayList<CommentEntity.ReplyEntity>()
    private lateinit var headerView: View
    // True while the input answers a specific reply, which stops the keyboard-shown listener from
    // replacing that reply's hint with the comment author's.
    private var replying = false
    private lateinit var commentLike: TextView
    private var commentEntity: CommentEntity? = null
    // Index of the comment in the list it was opened from, read from the "position" extra and sent
    // back in every ReplyRefreshEvent.
    private var position = 0
    private lateinit var allReplyAdapter: CommentReplyAdapter
    private var commentId: Long? = null
    // Id of the reply being answered; null means a posted reply goes to the comment itself.
    private var replyToId: Long? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_all_reply
    }

    override fun initParams() {
    }

    override fun initData() {
        requestReplies(1, false)
    }

    override fun initViews() {
        // A missing or wrongly typed extra gives null, and then the whole let block below is
        // skipped, so the adapter, header and like view are never set up.
        commentEntity = intent.getSerializableExtra("commentEntity") as? CommentEntity
        position = intent.getIntExtra("position", 0)
        hideInputOnTouch = false
        commentEntity?.let {
            commentId = commentEntity?.id
            mRcvReply.setLoadingMoreEnabled(true)
            titleBar.setmCenterDesc("${it.replyTotal}条回复")
            mRcvReply.layoutManager = (LinearLayoutManager(this))
            allReplyAdapter = CommentReplyAdapter(this, 2, this@AllReplyActivity)
            mRcvReply.adapter = allReplyAdapter
            headerView = View.inflate(this, R.layout.item_all_reply_header, null)
            mRcvReply.addHeaderView(headerView)
            // Input is limited by EmojiLimitFilter and capped at 200 characters.
            mEditReply.filters = (arrayOf<InputFilter>(EmojiLimitFilter(), InputFilter.LengthFilter(200)))
            val mIvCommentHead = headerView.findViewById(R.id.mIvCommentHead) as ImageView
            val mTvCommentName = headerView.findViewById(R.id.mTvCommentName) as TextView
            val mTvCommentContent = headerView.findViewById(R.id.mTvCommentContent) as TextView
            val mTvCommentTime = headerView.findViewById(R.id.mTvCommentTime) as TextView
            commentLike = headerView.findViewById(R.id.mTvLike) as TextView
            val btnReport = headerView.findViewById(R.id.mBtnReport) as ImageView

            if (!TextUtils.isEmpty(commentEntity?.userImg)) {
                // Values starting with "http" are loaded as they are; any other non-empty value
                // goes through AppNavigator.toWebUrl first.
                if (commentEntity?.userImg?.startsWith("http") == true) {
                    ImageLoader2.loadDiskCached(context, commentEntity?.userImg, mIvCommentHead)
                } else {
                    ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(commentEntity?.userImg), mIvCommentHead)

                }
            } else {
                mIvCommentHead.setImageResource(R.mipmap.ic_live_default_avatar)
            }
            // Zero likes shows the word "赞" instead of a count; for example, ups of 3 shows "3".
            commentLike.text = if (commentEntity?.ups == 0) {
                "赞"
            } else {
                commentEntity?.ups.toString()
            }

            mTvCommentName.text = commentEntity?.userName
            mTvCommentContent.text = commentEntity?.content
            mTvCommentTime.text = DateUtils.formatRelativeTime(commentEntity?.createTime)

            // Only an already liked comment gets the selected icon; otherwise the drawable from
            // the layout stays.
            if (commentEntity?.upped == true) {
                val drawable = context.resources.getDrawable(R.mipmap.ic_comment_like_selected)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                commentLike.setCompoundDrawables(drawable, null, null, null)
            }
            // A second like is blocked locally through the upped flag, which likeComment sets
            // after the server accepts the like.
            commentLike.setOnClickListener {
                if (commentEntity?.upped == true) {
                    ToastUtils.showShort("您已经点赞过了")
                } else {
                    likeComment()
                }
            }
            mTvReplySend.setOnClickListener {
                if (!ensureLoginForResult986()) {
                    return@setOnClickListener
                }
                // Only an empty string is rejected here; any other text is sent as typed.
                if (ObjectUtils.isEmpty(mEditReply.text.toString())) {
                    ToastUtils.showShort("请输入您的回复")
                } else {
                    postReply()
                }
            }
        }
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRcvReply.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads from page 1 without the full loading page.
                requestReplies(1, true)
            }

            override fun onLoadMore() {
                // pageIndex is raised before the call; for example, from page 2 this asks for page
                // 3, and a failed request lowers it back to 2 in requestReplies.
                requestReplies(++pageIndex, true)
            }
        })
        KeyboardVisibilityListener(detail_root_view).addListener(
                object : KeyboardVisibilityListener.KeyboardListener {
                    // Opening the keyboard without choosing a reply addresses the comment's
                    // author.
                    override fun onKeyboardShown(height: Int) {
                        if (!replying) {
                            mEditReply.hint = "回复@${commentEntity?.userName}"
                        }
                    }

                    // Closing the keyboard discards the draft and resets the target to the
                    // comment, so a later send cannot reuse an old replyToId.
                    override fun onKeyboardHidden() {
                        mEditReply.setText("")
                        mEditReply.setHint(R.string.action_comment)
                        replying = false
                        replyToId = null
                    }
                })
    }


    override fun onDeleteClick(entity: CommentEntity.ReplyEntity) {
        confirmDeleteReply(entity)
    }


    /**
     * 确认删除回复
     */
    private fun confirmDeleteReply(reply: CommentEntity.ReplyEntity) {
        val dialog = MessageDialog(context)
        dialog.showMessage("确定删除该回复？", "",
                "取消", "确定",true,object : MessageDialog.OnMessageActionListener {
            override fun onConfirm() {
                dialog.dismiss()
                // Sends both the reply id and its owner's user id.
                CommentApi.deleteReply(reply.id, reply.userId)
                        .doOnSubscribe(Consumer<Disposable> { showLoading() })
                        .doFinally(Action { hideLoading() })
                        .subscribe(Consumer<BaseResponse<Any>> {
                            ToastUtils.showShort("回复删除成功")
                            // refresh() fires onRefresh, which reloads page 1 so the deleted reply
                            // disappears; event type 1 marks a reply change.
                            mRcvReply.refresh()
                            RxBus.getInstance().post(ReplyRefreshEvent(1, position))
                        }, Consumer<Throwable> { handleThrowable(it) }, Action {
                        }, Consumer<Disposable> { addDisposable(it) })
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
    }

    override fun onUpClick(entity: CommentEntity.ReplyEntity, likeTv: TextView) {
        CommentApi.likeReply(entity.id)
                .subscribe(Consumer<BaseResponse<Any>> {
                    // The cast expects the first compound drawable of the like view to be an
                    // AnimationDrawable.
                    val drawable = likeTv.compoundDrawables[0]
                    (drawable as AnimationDrawable).start()
                    entity.upped = true

                    // The local count is raised by one, so 4 likes becomes 5 without reloading the
                    // list.
                    entity.ups++
                    likeTv.text = entity.ups.toString()

                }, Consumer<Throwable> { handleThrowable(it) }, Action {
                }, Consumer<Disposable> { addDisposable(it) })
    }

    private fun postReply() {
        // A user id that cannot be parsed is sent as 0.
        val userId = NumberUtils.parseLongOrDefault(AppApplication.userData.id, 0L)
        // The target is replyToId when a reply was chosen through onReplyClick; when it is null,
        // the reply is attached only to the comment through commentId.
        CommentApi.postComment(userId, mEditReply.text.toString(), AppApplication.userData.alias, commentId, replyToId, AppApplication.userData.image)
                .doOnSubscribe(Consumer<Disposable> { showLoading() })
                .doFinally(Action { hideLoading() })
                .subscribe(Consumer<BaseResponse<Any>> {
                    ToastUtils.showShort("回复成功")
                    // Reloads page 1 so the new reply appears, then notifies other screens with
                    // the same type 1 event used for deletes.
                    mRcvReply.refresh()
                    RxBus.getInstance().post(ReplyRefreshEvent(1, position))
                }, Consumer<Throwable> { handleThrowable(it) }, Action {
                }, Consumer<Disposable> { addDisposable(it) })
    }

    private fun likeComment() {
        // With no comment id, 0 is sent.
        CommentApi.likeComment(commentId ?: 0L)
                .subscribe(Consumer<BaseResponse<Any>> {
                    val drawable = commentLike.compoundDrawables[0]
                    (drawable as AnimationDrawable).start()
                    commentEntity?.upped = true

                    // Shows ups plus one, so 0 becomes "1"; commentEntity.ups itself is not
                    // changed, only upped is set. Event type 0 marks a like on the comment.
                    commentLike.text = ((commentEntity?.ups ?: 0) + 1).toString()
                    RxBus.getInstance().post(ReplyRefreshEvent(0, position))
                }, Consumer<Throwable> { handleThrowable(it) }, Action {
                }, Consumer<Disposable> { addDisposable(it) })

    }

    /**
     * 分页加载回复列表，silent 为 true 时不显示加载页
     */
    private fun requestReplies(pager: Int, silent: Boolean) {
        // pageIndex is stored before the request so that the error handler can roll it back.
        pageIndex = pager
        // Only the first load from initData is non-silent and shows the loading page.
        CommentApi.listReplies(commentEntity?.id ?: 0L, pageIndex, pageSize)
                .doOnSubscribe(Consumer<Disposable> { if (!silent) loadingLayout.showLoading() })
                .subscribe(Consumer<ListResponse<CommentEntity.ReplyEntity>> {
                    mRlReply.visibility = View.VISIBLE
                    // The title is rewritten from the server total on every page, replacing the
                    // count taken from the intent.
                    titleBar.setmCenterDesc("${it.total}条回复")
                    handleListData(mRcvReply, replyList, it.rows, allReplyAdapter, silent)
                }, Consumer<Throwable> {
                    // A failed later page is rolled back so the next load-more asks for the same
                    // page again; page 1 is never lowered.
                    if (pageIndex > 1) pageIndex--
                    handleListError(mRcvReply, it, silent)
                }, Action {
                }, Consumer<Disposable> { addDisposable(it) })

    }

    override fun onReplyClick(entity: CommentEntity.ReplyEntity) {
        if (!ensureLoginForResult986()) {
            return
        }
        // Set before the keyboard opens so the keyboard-shown listener keeps the hint that names
        // this reply's author.
        replying = true
        replyToId = entity.id
        // The field is made focusable before requestFocus so that focus and the soft keyboard can
        // reach it.
        mEditReply.isFocusable = true
        mEditReply.isFocusableInTouchMode = true
        mEditReply.requestFocus()
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(mEditReply, 0)
        mEditReply.hint = "回复@${entity.userName}…"
    }
}
