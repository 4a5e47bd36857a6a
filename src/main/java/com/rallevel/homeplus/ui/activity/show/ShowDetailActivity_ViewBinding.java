/*
 * Wires ShowDetailActivity to its layout: the constructor looks up the five bound views, stores
 * them in the activity's fields and routes clicks on the like, comments and send views to
 * onViewClicked. unbind reverses all of it, and it may run only once.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ShowDetailActivity_ViewBinding implements Unbinder {
  private ShowDetailActivity target;

  /**
   * Clicked views are kept here only so unbind can remove their listeners.
   */
  private View commentTopsView;

  private View commentCommentsView;

  private View commentSendView;

  @UiThread
  public ShowDetailActivity_ViewBinding(final ShowDetailActivity target, View source) {
    this.target = target;

    View view;
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailRecyclerView, "field 'detailRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commentTopsTv, "field 'commentTopsTv' and method 'onViewClicked'");
    target.commentTopsTv = Utils.castView(view, R.id.commentTopsTv, "field 'commentTopsTv'", TextView.class);
    commentTopsView = view;
    // Each click is wrapped in tracing enter and exit calls around onViewClicked. The debouncing
    // listener ignores further clicks until the main thread re-enables it, so a fast double tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentCommentsTv, "field 'commentCommentsTv' and method 'onViewClicked'");
    target.commentCommentsTv = Utils.castView(view, R.id.commentCommentsTv, "field 'commentCommentsTv'", TextView.class);
    commentCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.commentEditEt = Utils.findRequiredViewAsType(source, R.id.commentEditEt, "field 'commentEditEt'", EditText.class);
    target.showBottomRl = Utils.findRequiredViewAsType(source, R.id.showBottomRl, "field 'showBottomRl'", RelativeLayout.class);
    // The send view has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.commentSendTv, "method 'onViewClicked'");
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRecyclerView = null;
    target.commentTopsTv = null;
    target.commentCommentsTv = null;
    target.commentEditEt = null;
    target.showBottomRl = null;

    // Removing the listeners drops their references to the activity.
    commentTopsView.setOnClickListener(null);
    commentTopsView = null;
    commentCommentsView.setOnClickListener(null);
    commentCommentsView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
  }
}
