/*
 * Binds each reply under a comment into a row of view_comment_child_item, inside a
 * BaseRecyclerAdapter that is given the header count. For each reply, convert sets the up icon and
 * count, the author's avatar, name and time, and a styled reply line. It shows the delete button
 * only on the signed-in user's own replies. Taps on up, reply and delete are not handled here but
 * passed to the optional ReplyActionListener, and an up tap on an already upped reply stops here
 * with a toast.
 */
package com.rallevel.homeplus.adapter.show

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.show.CommentEntity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.DateUtils
import java.util.Date

/**
 * The listener may be null, in which case reply and delete taps, and up taps on replies not yet
 * upped, do nothing.
 */
class CommentReplyAdapter(context: Context, headerCount: Int, private val listener: ReplyActionListener?) : BaseRecyclerAdapter<CommentEntity.ReplyEntity>(context, headerCount) {

    override fun getLayoutId(): Int {
        return R.layout.view_comment_child_item
    }

    /**
     * Runs on every bind of a recycled holder, so every view state, including visibility and click
     * listeners, is set on both branches to clear what the previous reply left behind.
     */
    override fun convert(holder: BaseRecyclerAdapter.RecyclerHolder, data: CommentEntity.ReplyEntity, position: Int) {
        val avatarView = holder.getView<ImageView>(R.id.viewCommentChildAvatar)
        val nameView = holder.getView<TextView>(R.id.viewCommentChildName)
        val timeView = holder.getView<TextView>(R.id.viewCommentChildTime)
        val contentView = holder.getView<TextView>(R.id.viewCommentChildContent)
        val upView = holder.getView<TextView>(R.id.viewCommentChildUp)
        val replyView = holder.getView<TextView>(R.id.viewCommentChildReply)
        val deleteView = holder.getView<ImageView>(R.id.viewCommentChildDelete)

        if (data.upped) {
            val drawable = context.resources.getDrawable(R.drawable.ic_comment_up_up)
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with empty bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            upView.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = context.resources.getDrawable(R.drawable.ic_comment_up)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            upView.setCompoundDrawables(drawable, null, null, null)
        }

        val userData = AppApplication.userData
        if (userData != null) {
            // The signed-in user's id is a string here; it is parsed with 0L as the fallback and
            // compared to the reply's numeric userId, e.g. "123" against 123 shows the delete
            // icon.
            val uid = NumberUtils.parseLongOrDefault(userData.id, 0L)
            if (uid == data.userId) {
                deleteView.visibility = View.VISIBLE
            } else {
                deleteView.visibility = View.GONE
            }
        } else {
            // With nobody signed in, no delete icon is shown.
            deleteView.visibility = View.GONE
        }

        // Listeners are replaced on each bind so the lambdas capture this row's current reply.
        upView.setOnClickListener {
            if (data.upped) {
                ToastUtils.showShort("您已经点赞过了")
                return@setOnClickListener
            }
            // Only reached when the reply is not yet upped; the tapped view goes to the listener
            // along with the reply.
            listener?.onUpClick(data, upView)
        }
        replyView.setOnClickListener { listener?.onReplyClick(data) }
        deleteView.setOnClickListener { listener?.onDeleteClick(data) }

        if (!TextUtils.isEmpty(data.userImg)) {
            // The avatar path goes through AppNavigator.toWebUrl before loading; an empty path
            // falls back to the default neighbour image.
            ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(data.userImg), avatarView)
        } else {
            avatarView.setImageResource(R.drawable.ic_neighbor_img_defalut)
        }
        if (!TextUtils.isEmpty(data.userName)) {
            nameView.text = data.userName
        } else {
            nameView.text = ""
        }
        val ups = data.ups
        // A count of zero shows the up label text instead of "0"; e.g. 5 shows "5".
        upView.text = if (ups == 0) "赞" else ups.toString()
        // Date(long) reads createTime as epoch milliseconds.
        timeView.text = DateUtils.formatRelativeTime(Date(data.createTime))
        if (!TextUtils.isEmpty(data.content)) {
            // SpanUtils applies each setter to the segment just appended, so the line reads reply
            // prefix, replied-to name, colon, then content, all at 12sp, with the prefix and colon
            // in fa2 and the body in f3.
            val text = SpanUtils()
                    .append("回复").setForegroundColor(ContextCompat.getColor(context, R.color.fa2)).setFontSize(12, true)
                    .append(data.replyUserName).setFontSize(12, true)
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // 点击不做处理
                        }

                        // Sets how the name looks, colour f10 with no underline, replacing the
                        // link colour and underline ClickableSpan applies by default.
                        override fun updateDrawState(ds: TextPaint) {
                            // Qualified because this code sits inside the anonymous span object
                            // and must reach the adapter's context.
                            ds.color = ContextCompat.getColor(this@CommentReplyAdapter.context, R.color.f10)
                            ds.isUnderlineText = false
                        }

                    })
                    .append("：").setForegroundColor(ContextCompat.getColor(context, R.color.fa2)).setFontSize(12, true)
                    .append(data.content).setForegroundColor(ContextCompat.getColor(context, R.color.f3)).setFontSize(12, true)
                    .create()
            contentView.text = text
        } else {
            // An empty content blanks the whole line, including the replied-to name.
            contentView.text = ""
        }
    }

    /**
     * Callbacks for the three row actions; each one gets the reply bound to the tapped row.
     */
    interface ReplyActionListener {
        fun onUpClick(comment: CommentEntity.ReplyEntity, upView: TextView)

        fun onReplyClick(comment: CommentEntity.ReplyEntity)

        fun onDeleteClick(comment: CommentEntity.ReplyEntity)
    }

}
