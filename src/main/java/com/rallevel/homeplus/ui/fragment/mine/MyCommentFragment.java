/*
 * Shows the signed-in user's own comments in an XRecyclerView, with pull-to-refresh and load-more,
 * fetching one page per request. pageIndex and pageSize are not declared here, so they come from
 * BaseFragment and are shared by every path. onLazyLoad and refresh reset pageIndex to 1,
 * load-more raises it, and loadPage's callbacks read it to decide between replacing and appending,
 * and to step it back on failure.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.CommentListAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.show.CommentEntity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的参与-我评论的: the comments the user wrote, one page at a time.
 */
public class MyCommentFragment extends BaseFragment {

    private XRecyclerView commentRecyclerview;
    private CommentListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_comment;
    }

    @Override
    protected void initViews() {
        commentRecyclerview = rootView.findViewById(R.id.xrecyclerview);
        commentRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Reply and praise taps are given empty handlers, so they do nothing in this list.
        adapter = new CommentListAdapter(context, 1, new CommentListAdapter.OnCommentActionListener() {
            @Override
            public void onReplyClick(CommentEntity body, int position) {
            }

            @Override
            public void onPraiseClick(CommentEntity body, TextView tvReLike) {
            }
        });
        commentRecyclerview.setAdapter(adapter);
        commentRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. onError lowers it again, so a
                // failed page is requested again with the same number on the next load-more.
                pageIndex++;
                loadPage();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onLazyLoad() {
        // Nothing is requested unless the login check passes.
        if (ensureLoggedInForResult986()) {
            pageIndex = 1;
            loadingLayout.showLoading();
            loadPage();
        }
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("userNo", AppApplication.userData.getUserId());
        params.put("page", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryCommentsUrl, this, params, new HttpCallback<ListResponse<CommentEntity>>() {
            @Override
            public void onSuccess(ListResponse<CommentEntity> response, Call call, Response httpResponse) {
                List<CommentEntity> rows = response.rows;
                // The empty state depends only on the server's total. A later page with no rows
                // still shows content as long as total is above zero.
                if (response.total == 0) {
                    loadingLayout.showEmpty();
                } else {
                    loadingLayout.showContent();
                }
                // Page 1 replaces the list, so a refresh discards the rows loaded before it; later
                // pages are appended.
                if (pageIndex == 1) {
                    adapter.replaceItems(rows);
                    commentRecyclerview.refreshComplete();
                } else {
                    adapter.addItems(rows);
                    adapter.notifyDataSetChanged();
                    commentRecyclerview.loadMoreComplete();
                }
                // Load-more stays on while fewer rows are shown than the total. For example, with
                // a total of 25 in pages of 10, page 3 brings the count to 25 and load-more turns
                // off.
                commentRecyclerview.setLoadingMoreEnabled(adapter.getItemCount() < response.total);
            }

            @Override
            public void onError(String code, String msg) {
                // Both indicators are stopped because the failed request could have been either a
                // refresh or a load-more.
                commentRecyclerview.refreshComplete();
                commentRecyclerview.loadMoreComplete();
                // Page 1 is never lowered, so a failed refresh leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                handleError(code, msg);
            }
        });
    }
}
