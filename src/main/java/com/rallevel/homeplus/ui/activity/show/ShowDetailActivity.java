/*
 * Shows one article's detail: a web header view followed by a paged comment list, with a bottom
 * bar for liking the article, opening the comment box and sending comments or replies. initViews
 * reads the intent extras, and initData records a view and asks the presenter for the article.
 * showChannelData takes the loaded article, fills the header and, after 500 ms, loads the first
 * comment page; showComments then replaces or appends adapter items. The fields page, refreshing,
 * replying, replyIndex and replyToId are shared by the click handlers, the loading listener and
 * the presenter callbacks, so a send uses whichever reply target was last set. Article likes and
 * top-level comments go through the presenter, while comment likes, posted replies and reply
 * refreshes call CommentApi directly.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.CommentListAdapter;
import com.rallevel.homeplus.api.CommentApi;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.entity.show.CommentEntity;
import com.rallevel.homeplus.event.show.NotifyNumEvent;
import com.rallevel.homeplus.event.show.ReplyRefreshEvent;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.presenter.engagement.CommentPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.channel.ChannelCommentView;
import com.rallevel.homeplus.weiget.CountdownDialog;
import com.rallevel.homeplus.weiget.HeadWebView;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.KeyboardVisibilityListener;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 秀场文章详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class ShowDetailActivity extends BaseActivity implements ChannelCommentView, CommentListAdapter.OnCommentActionListener {

    @BindView(R.id.detailRecyclerView)
    XRecyclerView detailRecyclerView;
    @BindView(R.id.commentTopsTv)
    TextView commentTopsTv;
    @BindView(R.id.commentCommentsTv)
    TextView commentCommentsTv;
    @BindView(R.id.commentEditEt)
    EditText commentEditEt;
    @BindView(R.id.showBottomRl)
    RelativeLayout showBottomRl;

    private CommentPresenter presenter;
    private CommentListAdapter commentAdapter;
    private HeadWebView headWebView;
    private LinearLayoutManager layoutManager;
    /**
     * Taken from the "id" extra and -1 when absent; it keys the view count, the article load, the
     * comment pages and the article like.
     */
    private long articleId;
    private String title;
    /**
     * Chooses how showComments notifies the adapter: true changes only the range from position 2,
     * false redraws everything. onRefresh, onLoadMore and reloadComments set it.
     */
    private boolean refreshing = true;
    /**
     * 1-based comment page. onLoadMore increments it before the request, and showMessage steps it
     * back when above 1, so a failed page 3 leaves 2 and the next load-more asks for 3 again.
     */
    private int page;
    /**
     * Local copy of the article's like and comment totals from showChannelData; success handlers
     * increment these instead of reloading the article.
     */
    private long likeCount;
    private long commentCount;
    /**
     * Set from the loaded article or after a successful like; while true the like button only
     * shows a toast.
     */
    private boolean liked;
    private String activityId;
    /**
     * Reply mode: onReplyClick sets all three, and hiding the keyboard clears only replying.
     * replyIndex is the adapter position whose reply list is refetched after a send; replyToId is
     * the parent comment id passed to postComment.
     */
    private boolean replying;
    private int replyIndex;
    private long replyToId;
    private String shareType;
    /**
     * From the "isRegister" extra; picks loading by activityId instead of by articleId.
     */
    private boolean registered;
    /**
     * Set when scrollToItem targets an item below the visible range; PendingScrollListener
     * consumes it on the next scroll event.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Empty until showChannelData runs; passed to every trackArticleView call.
     */
    private String cityName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        loadingLayout.showLoading();
        // addContentView is called first. Only on success is the article loaded, by activityId
        // for registered entries and by articleId otherwise. A failure only hides the loading
        // view.
        CommentApi.INSTANCE.addContentView(articleId)
                .subscribe(baseResponse -> {
                    // The bus event is posted with type 2 and the article id before the article
                    // load is started.
                    RxBus.getInstance().post(new NotifyNumEvent(2, articleId));
                    if (registered) {
                        presenter.loadActivity(activityId);
                    } else {
                        presenter.loadActivityById(articleId);
                    }
                }, throwable -> {
                    loadingLayout.showContent();
                }, () -> {
                }, this::addDisposable);

    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to a fixed title, which also feeds the
        // analytics calls.
        if (StringUtils2.isEmpty((CharSequence) title)) {
            title = "内容详情";
        }
        articleId = getIntent().getLongExtra("id", -1);
        Log.e("id","id===>"+articleId);
        activityId = getIntent().getStringExtra("activityId");
        // getString with a default falls back to the article share constant when "shareType" is
        // absent.
        shareType = getIntent().getExtras().getString("shareType", SensorDataHelper.SensorPropertyConstants.SHARE_ARTICLE.getConstant());
        registered = getIntent().getBooleanExtra("isRegister", false);
        titleView.setmCenterDesc(title);
        setTitle(title);
        detailRecyclerView.setLoadingMoreEnabled(true);
        layoutManager = new LinearLayoutManager(context);
        detailRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentListAdapter(context, 2, this);
        detailRecyclerView.setAdapter(commentAdapter);
        // Two leading positions count as headers, so the first comment sits at position 2;
        // showComments notifies from 2 and the comments button scrolls to 2.
        detailRecyclerView.setHeadCount(2);
        headWebView = new HeadWebView(context);
        detailRecyclerView.addHeaderView(headWebView);
        // Comment text passes the emoji filter and is cut at 200 characters.
        commentEditEt.setFilters(new InputFilter[]{
                new EmojiLimitFilter(),
                new InputFilter.LengthFilter(200)
        });
        hideInputOnTouch = false;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bindViewListeners() {
        super.bindViewListeners();
        detailRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1; load-more increments page before requesting
                // it.
                refreshing = true;
                page = 1;
                presenter.loadComments(articleId, page);
            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                presenter.loadComments(articleId, ++page);
            }
        });
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(findViewById(R.id.content_view));//传入根布局对象
        keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {
                // While the keyboard is up the like and comment counters are hidden. Hiding it
                // discards any unsent text, restores the default hint and ends reply mode, so a
                // reply target lasts only while the keyboard stays open.
                commentTopsTv.setVisibility(View.GONE);
                commentCommentsTv.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                commentTopsTv.setVisibility(View.VISIBLE);
                commentCommentsTv.setVisibility(View.VISIBLE);
                commentEditEt.setText("");
                commentEditEt.setHint(R.string.channel_comment_edit_hint);
                replying = false;
            }
        });
        // Finishes the alignment that scrollToItem leaves pending when the target was off screen.
        detailRecyclerView.addOnScrollListener(new PendingScrollListener());
        //回复在第二个listview中特注意
        RxBus.getInstance().observe(ReplyRefreshEvent.class)
                .subscribe(replyRefreshEvent -> {
                    // Events whose position is outside the current item list are ignored, as are
                    // null items.
                    if (commentAdapter.getItems().size() > replyRefreshEvent.getPosition()) {
                        CommentEntity entity = commentAdapter.getItem(replyRefreshEvent.getPosition());
                        if (entity == null)
                            return;
                        // Type 0 only updates the local entity (one more up, marked upped) without
                        // a request. Type 1 refetches that comment's replies with the same call
                        // used after a posted reply and replaces replyList and replyTotal. Other
                        // types do nothing.
                        switch (replyRefreshEvent.getType()) {
                            case 0:
                                ++entity.ups;
                                entity.upped = true;
                                commentAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                CommentApi.INSTANCE.listReplies(entity.id, 1, 2)
                                        .subscribe((Consumer<ListResponse<CommentEntity.ReplyEntity>>) response -> {
                                            entity.replyList = response.rows;
                                            entity.replyTotal = response.total;
                                            commentAdapter.notifyDataSetChanged();
                                        }, throwable -> {
                                        }, () -> {
                                        }, this::addDisposable);

                                break;
                        }
                    }
                }, throwable -> {
                }, () -> {
                }, this::addDisposable);
    }

    @Override
    protected void initParams() {
        // The presenter is attached here and detached in onDestroy before super runs.
        presenter = new CommentPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.commentTopsTv, R.id.commentCommentsTv, R.id.commentSendTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commentTopsTv:
                // A repeat like is refused locally; no request is sent.
                if(liked){
                    showToast("您已经点过赞了");
                }else{
                    SensorDataHelper.instance
                            .trackAppClick(SensorDataHelper.SensorPropertyPage.ARTICLE_DETAILS_PAGE.getPageName(),
                                    SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                                    "点赞" );
                    presenter.likeComment(articleId);
                }
                break;
            case R.id.commentCommentsTv:
                // Scrolls to the first comment, focuses the input and forces the soft keyboard
                // open.
                scrollToItem(2);
                commentEditEt.setFocusable(true);
                commentEditEt.setFocusableInTouchMode(true);
                commentEditEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                SensorDataHelper.instance
                        .trackAppClick(SensorDataHelper.SensorPropertyPage.ARTICLE_DETAILS_PAGE.getPageName(),
                                SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                                "评论" );
                break;
            case R.id.commentSendTv:
                // Both comment and reply sends stop here unless ensureLogin returns true.
                if(!ensureLogin()) {
                    return;
                }
                // Text is trimmed, so whitespace-only input counts as empty; the toast wording
                // depends on reply mode.
                String s = commentEditEt.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast(replying ? "请输入您的回复" : "请输入您的评论");
                    return;
                }
                // The reply chain posts the reply, then flatMaps into refetching the replies of
                // the comment at replyIndex. If that position no longer holds an item, the chain
                // completes empty, so no list update happens but the success toast still shows.
                // The loading view spans subscription to termination, and errors go to
                // handleThrowable.
                if (replying) {
                    CommentApi.INSTANCE.postComment(
                            NumberUtils.parseLongOrDefault(AppApplication.userData.getId(), 0),
                            s,
                            AppApplication.userData.getAlias(),
                            replyToId,
                            null,
                            AppApplication.userData.getImage())
                            .flatMap((Function<BaseResponse, ObservableSource<ListResponse<CommentEntity.ReplyEntity>>>) response -> {
                                CommentEntity entity = commentAdapter.getItem(replyIndex);//第二列表，内部回复
                                if (entity != null) {
                                    return CommentApi.INSTANCE.listReplies(entity.id, 1, 2);
                                }
                                return Observable.empty();
                            })
                            .doOnSubscribe((Consumer<Disposable>) disposable -> showLoading())
                            .doFinally(this::hideLoading)
                            .subscribe((Consumer<ListResponse<CommentEntity.ReplyEntity>>) response -> {
                                // The item is read again because the list may have changed while
                                // the request ran.
                                CommentEntity entity = commentAdapter.getItem(replyIndex);
                                if (entity != null) {
                                    entity.replyList = response.rows;
                                    entity.replyTotal = response.total;
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }, this::handleThrowable, () -> {
                                SensorDataHelper.instance.trackArticleView(cityName,title,"回复");
                                showToast("回复成功");
                            }, this::addDisposable);
                } else {
                    // A top-level comment goes through the presenter; showEmpty below does the
                    // follow-up bookkeeping.
                    presenter.addComment(articleId, s);
                }
                break;
        }
    }

    @Override
    public void showError(String err) {
        // Switches the page to the empty state with the off-shelf message, hides the header's data
        // section, then shows the error text.
        loadingLayout.showEmpty(R.drawable.ic_holiday,"已下架","春华秋梦一场空，下次请再>..<");
        headWebView.setDataVisible(false);
        showToast(err);
    }

    @Override
    public void onLikeSuccess() {
        SensorDataHelper.instance.trackArticleView(cityName,title,"点赞" );
        // Plays the icon's animation, marks the article liked and bumps the local count, for
        // example 12 to 13, without reloading. Task credit is requested only for a logged-in user.
        Drawable drawable = commentTopsTv.getCompoundDrawables()[0];
        ((AnimationDrawable) drawable).start();
        liked = true;
        ++likeCount;
        commentTopsTv.setText("" + likeCount);
        if (AppApplication.userData != null) {
            presenter.completeTask("likeshow", context);
        }
    }

    @Override
    public void showActionError(String err) {
        showToast(err);
    }

    @Override
    public void showMessage(String err) {
        // Rolls back a failed page above 1 so the next load-more retries it, and stops the refresh
        // indicator either way.
        if (page > 1) {
            page--;
        }
        detailRecyclerView.refreshComplete();
        showToast(err);
    }

    @Override
    public void showEmpty() {
        // The length check runs before the text is cleared below, so only a logged-in user's
        // comment of at least 6 characters requests the task credit. Then it scrolls to the first
        // comment, increments the local count and reloads page 1 with a full redraw.
        SensorDataHelper.instance.trackArticleView(cityName,title,"评论" );
        KeyboardUtils.hideSoftInput(this);
        if (AppApplication.userData != null && commentEditEt.getText().toString().length() >= 6) {
            presenter.completeTask("commentshow", context);
        }
        scrollToItem(2);
        ++commentCount;
        commentCommentsTv.setText("" + commentCount);
        commentEditEt.setText("");
        reloadComments(false);
    }

    /**
     * Restarts paging at page 1 with the given notify mode; callers pass true for the first load
     * and false after posting.
     */
    private void reloadComments(boolean refresh) {
        refreshing = refresh;
        page = 1;
        presenter.loadComments(articleId, page);
    }

    @Override
    public void selectChannel(long countdown) {
        CountdownDialog.create(this).showCountdown(countdown);
    }

    /**
     * Three cases. A target at or above the first visible position uses scrollToPosition. A
     * visible target is scrolled by its child's top so it aligns to the top. A target below the
     * visible range is scrolled into view and left pending for exact alignment. With positions 0
     * to 1 visible, position 2 takes the pending path.
     */
    private void scrollToItem(int pos) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (pos <= firstPos) {
            detailRecyclerView.scrollToPosition(pos);
        } else if (pos <= lastPos) {
            // getChildAt counts only attached children, so the child index is the adapter position
            // minus firstPos.
            int top = detailRecyclerView.getChildAt(pos - firstPos).getTop();
            detailRecyclerView.scrollBy(0, top);
        } else {
            detailRecyclerView.scrollToPosition(pos);
            pendingScroll = true;
            pendingScrollPosition = pos;
        }
    }

    @Override
    public void onReplyClick(CommentEntity parent, int position) {
        if(!ensureLogin()) {
            return;
        }
        // Enters reply mode for the tapped comment, focuses the input and opens the keyboard, then
        // clears the text and shows a hint with the parent's user name.
        replying = true;
        replyIndex = position;
        replyToId = parent.id;
        commentEditEt.setFocusable(true);
        commentEditEt.setFocusableInTouchMode(true);
        commentEditEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEditEt, 0);
        commentEditEt.setText("");
        commentEditEt.setHint("回复@" + parent.userName + "…");
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPraiseClick(CommentEntity parent, TextView tv) {
        // A comment like goes straight to CommentApi. On success it animates the tapped view's
        // icon and increments that entity's ups in place, without touching the adapter.
        CommentApi.INSTANCE.likeComment(parent.id)
                .subscribe(baseResponse -> {
                    Drawable drawable = tv.getCompoundDrawables()[0];
                    ((AnimationDrawable) drawable).start();
                    parent.upped = true;
                    parent.ups++;
                    tv.setText("" + parent.ups);
                }, this::handleThrowable, () -> {
                }, this::addDisposable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showChannelData(ChannelDataEntity.ChannelDataBean bean) {
        // A null article only reveals the content: the header stays empty and no comments are
        // loaded.
        if (bean == null) {
            loadingLayout.showContent();
            return;
        }
        SensorDataHelper.instance.trackPageView(title,ShowDetailActivity.class.getName(),bean.getTitle());
        // cityName becomes "" when the article has none; the same value is shown as the header's
        // author.
        cityName =ObjectUtils.isEmpty(bean.getCityName())?"":bean.getCityName();
        SensorDataHelper.instance.trackArticleView(cityName,title,"浏览" );
        // The header HTML is set only when the article text is non-empty.
        if (!TextUtils.isEmpty(bean.getTxt()))
            headWebView.setHtmlData(bean.getTxt());
        headWebView.setTitle(bean.getTitle());
        headWebView.setViewTime("" + bean.getViews());
        headWebView.setAuthor(TextUtils.isEmpty(bean.getCityName()) ? "" : bean.getCityName());
        headWebView.setDate(DateUtils.formatDate(bean.getReleaseDate()));
        //点赞评论数
        commentCount = bean.getComments();
        likeCount = bean.getUps();
        commentCommentsTv.setText("" + commentCount);
        commentTopsTv.setText("" + likeCount);
        // setCompoundDrawables draws nothing until bounds are set, so the liked icon is given its
        // minimum size first.
        if(bean.isUpped()){
            Drawable drawable = getResources().getDrawable(R.drawable.activity_comment_bottom_top_icon_like);
            drawable.setBounds( 0,  0,  drawable.getMinimumWidth(),  drawable.getMinimumHeight());
            commentTopsTv.setCompoundDrawables(drawable,null,null,null);
            liked = true;
        }
        // The share button is bound here because it needs the loaded article. A completed share
        // posts InfoCompleteEvent and, for a logged-in user, requests the share task credit.
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                new ShareDialog(context).showWithCallback(bean.getTitle(),
                        bean.getDescription(), bean.getTypeImg(),
                        AppNavigator.toAbsoluteUrl(bean.getUrl()), shareType, new ShareDialog.ShareCallback() {
                            @Override
                            public void onShareComplete() {
                                //分享任务
                                RxBus.getInstance().post(new InfoCompleteEvent());
                                Log.e("分享成功====242","242====》");
                                if (AppApplication.userData != null) {
                                    presenter.completeTask("shareshow", context);
                                }
                            }
                        });
            }
        });
        loadingLayout.showContent();
        //加载评论
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            if (presenter != null)
                reloadComments(true);
        });
    }

    @Override
    public void showComments(List<CommentEntity> comments, int total) {
        // The header's data section shows only when the comment total is nonzero.
        if(total!=0){
            headWebView.setDataVisible(true);
        }else{
            headWebView.setDataVisible(false);
        }
        // Page 1 replaces the items and ends the refresh indicator; later pages append and end the
        // load-more indicator.
        if (page == 1) {
            commentAdapter.notifyItemRangeRemoved(2, commentAdapter.getItems().size());
            commentAdapter.setItems(comments);
            detailRecyclerView.refreshComplete();
        } else {
            commentAdapter.addItems(comments);
            detailRecyclerView.loadMoreComplete();
        }
        if (refreshing) {
            commentAdapter.notifyItemRangeChanged(2, commentAdapter.getItems().size());
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        // Load-more turns off once commentAdapter.getItemCount() equals total, for example 20 of
        // 20. Any other count, including one past total, keeps it on.
        if (commentAdapter.getItemCount() == total) {
            detailRecyclerView.setLoadingMoreEnabled(false);
        } else {
            detailRecyclerView.setLoadingMoreEnabled(true);
        }
        // The bottom bar appears once any comment page has arrived.
        showBottomRl.setVisibility(View.VISIBLE);
    }

    /**
     * One-shot: the first scroll event after a pending scroll clears the flag and smooth-scrolls
     * the target's top to the list top. If the target is not among the attached children, the
     * alignment is dropped.
     */
    private class PendingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int itemPos = pendingScrollPosition - firstPos;
                if (itemPos >= 0 && itemPos < detailRecyclerView.getChildCount()) {
                    int top = detailRecyclerView.getChildAt(itemPos).getTop();
                    detailRecyclerView.smoothScrollBy(0, top);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with tracing hooks: begin or start hooks
        // before super, end hooks after.
        NBSTraceEngine.startTracing(ShowDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracer before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,ShowDetailActivity.class.getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShowDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShowDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShowDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(ShowDetailActivity.class.getName());
        super.onStop();
    }
}
