/*
 * Binds one community comment per row: avatar, name, relative time, content, a like button and a
 * footer that previews up to two nested replies. Reply and like taps go to an
 * OnCommentActionListener passed to the constructor; it may be null and is checked before each
 * call. Any tap on the reply preview opens AllReplyActivity with the whole comment and its
 * position as extras. Rows are recycled, so every field is written on each bind, empty values
 * included, and the footer is rebuilt from scratch. Each click handler wraps its work in the NBS
 * enter/exit calls and then makes the Sensors Data tracking call.
 */
package com.rallevel.homeplus.adapter.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.show.CommentEntity;
import com.rallevel.homeplus.ui.activity.show.AllReplyActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.CircleImageView;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentEntity> {
    /**
     * Optional receiver for reply and like actions; when it is null those taps do nothing beyond
     * tracking.
     */
    private OnCommentActionListener listener;

    public CommentListAdapter(@NonNull Context context, @NonNull int headerCount, OnCommentActionListener listener) {
        super(context, headerCount);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coomunity_comment;
    }

    @Override
    public void convert(RecyclerHolder holder, final CommentEntity body, final int position) {
        //评论列表布局
        CircleImageView header = holder.getView(R.id.civ_header);
        TextView tvReName = holder.getView(R.id.tv_name);
        TextView tvReTime = holder.getView(R.id.tv_time);
        TextView tvReContent = holder.getView(R.id.tv_content);
        TextView tvReLike = holder.getView(R.id.tv_reply_like);
        TextView tvToComment = holder.getView(R.id.tv_reply_comment);
        LinearLayout llFooter = holder.getView(R.id.ll_footer);

        //修改点赞按钮状态
        if (body.upped) {
            // The liked and not-liked states differ only in the drawable; the liked icon is used
            // when body.upped is true.
            Drawable likeIcon = context.getResources().getDrawable(R.drawable.zan_status_1);
            //这一步必须要做,否则不会显示.
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            // setCompoundDrawables draws with the drawable's current bounds rather than its
            // intrinsic size, which is why the bounds are set from its minimum size first.
            tvReLike.setCompoundDrawables(likeIcon, null, null, null);
        } else {
            Drawable likeIcon = context.getResources().getDrawable(R.drawable.zan_status_0);
            //这一步必须要做,否则不会显示.
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            tvReLike.setCompoundDrawables(likeIcon, null, null, null);
        }
        // The handler captures the body and position of this bind; rebinding the row installs a
        // new one.
        tvToComment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (CommentListAdapter.this.listener != null) {
                    listener.onReplyClick(body, position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvReLike.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A second like is refused here with a toast, checked against body.upped at tap
                // time rather than at bind time.
                if (body.upped) {
                    ToastUtils.showShort("您已经点赞过了");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (CommentListAdapter.this.listener != null) {
                    // The like TextView is passed along so the listener can change its icon or
                    // count directly, without a rebind.
                    listener.onPraiseClick(body, tvReLike);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置头像
        if (!TextUtils.isEmpty(body.userImg)) {
            // Avatars starting with "http" are loaded as they are; any other value is expanded by
            // AppNavigator.toWebUrl first.
            if (body.userImg.startsWith("http")) {
                ImageLoader2.loadDiskCached(context, body.userImg, header);
            } else {
                ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(body.userImg), header);
            }
        } else {
            // A missing avatar falls back to the default image, so a recycled row does not keep
            // another user's picture.
            header.setImageResource(R.drawable.avatar_login_default);
        }

        //设置姓名
        if (!TextUtils.isEmpty(body.userName)) {
            tvReName.setText(body.userName);
        } else {
            // An empty string is written explicitly to clear text left over from the row's
            // previous comment.
            tvReName.setText("");
        }
        //设置赞
        if (body.ups == 0) {
            // A zero count shows the word 赞 as a label instead of 0; 12 likes would show "12".
            tvReLike.setText("赞");
        } else {
            tvReLike.setText(body.ups + "");
        }
        //设置时间
        tvReTime.setText(DateUtils.formatRelativeTime(body.createTime));
        //设置评论内容
        if (!TextUtils.isEmpty(body.content)) {
            tvReContent.setText(body.content);
        } else {
            tvReContent.setText("");
        }
        //设置楼中楼
        llFooter.setVisibility(ObjectUtils.isNotEmpty(body.replyList) ? View.VISIBLE : View.GONE);
        // The footer is shown and rebuilt only when replyList has entries; a null or empty list
        // hides it and skips the rebuild.
        if (ObjectUtils.isNotEmpty(body.replyList)) {
            // A recycled footer still holds the previous comment's reply views, so they are
            // removed before new ones are added.
            llFooter.removeAllViews();
            for (int i = 0; i < body.replyList.size(); i++) {
                // At most two replies are previewed; with five in replyList, only indexes 0 and 1
                // are added.
                if (i == 2) {
                    break;
                }
                final CommentEntity.ReplyEntity replyEntity = body.replyList.get(i);
                TextView replyView = new TextView(context);
                // LinkMovementMethod lets the ClickableSpans receive touches, and the transparent
                // highlight stops a tapped span from being painted with a selection colour.
                replyView.setMovementMethod(LinkMovementMethod.getInstance());
                replyView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
                replyView.setLineSpacing(0f, 1.1f);
                // Builds one line from the replier's name, 回复, the replied-to name, a full-width
                // colon, then the reply text; both names are blue and the rest grey or dark, all
                // at font size 12.
                SpannableStringBuilder replyNameSpan = new SpanUtils()
                        .append(replyEntity.userName)
                        .setFontSize(12, true)
                        .setClickSpan(new ClickableSpan() {
                            // Replaces the default link look with the blue colour and no
                            // underline.
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.color_2786fd));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // Tapping a name runs only the tracking calls; no navigation
                                // happens here.
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        })
                        .append("回复")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .setFontSize(12, true)
                        .append(replyEntity.replyUserName)
                        .setFontSize(12, true)
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.color_2786fd));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        })
                        .append("：")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_999999))
                        .setFontSize(12, true)
                        .append(replyEntity.content)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_333333))
                        .setFontSize(12, true)
                        .create();
                replyView.setText(replyNameSpan);
                LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLp.topMargin = SizeUtils.dp2px(5);
                // Tapping a reply line opens AllReplyActivity, carrying the whole comment and its
                // list position as extras.
                replyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, AllReplyActivity.class);
                        intent.putExtra("commentEntity", body);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llFooter.addView(replyView, contentLp);
            }
            // The more link depends on replyTotal, not on replyList's size; for example,
            // replyTotal 7 adds "共7条回复>" below the two previews, while a total of 2 adds nothing.
            if (body.replyTotal > 2) {
                TextView moreView = new TextView(context);
                moreView.setMovementMethod(LinkMovementMethod.getInstance());
                moreView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
                SpannableStringBuilder moreSpan = new SpanUtils()
                        .append("共" + body.replyTotal + "条回复>")
                        .setFontSize(12, true)
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.color_2786fd));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        })
                        .create();
                moreView.setText(moreSpan);
                LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                moreLp.topMargin = SizeUtils.dp2px(5);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, AllReplyActivity.class);
                        intent.putExtra("commentEntity", body);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llFooter.addView(moreView, moreLp);
            }

            // A tap on the footer itself, outside the individual lines, opens the same
            // AllReplyActivity screen with the same extras.
            llFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, AllReplyActivity.class);
                    intent.putExtra("commentEntity", body);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * onReplyClick gets the comment and its row position; onPraiseClick gets the comment and the
     * like TextView to update.
     */
    public interface OnCommentActionListener {
        void onReplyClick(CommentEntity body, int position);

        void onPraiseClick(CommentEntity body, TextView tvReLike);
    }
}
