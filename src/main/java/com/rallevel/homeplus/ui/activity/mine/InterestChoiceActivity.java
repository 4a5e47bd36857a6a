/*
 * Lets the user choose up to six interest tags for one category, shown as two flow-laid-out lists:
 * chosen and not chosen. The InterestEntity arrives as a serializable intent extra, and its tags
 * list is the master copy. After every change, sortTagsBySelection places each tag into one list
 * or the other by its chooseStatus. Tapping a tag moves it between the lists, custom tags (type 2)
 * are deleted outright when deselected, and tags posted on RxBus are appended if their name is
 * new. The title-bar right action writes the selected tags, then the unselected ones, back into
 * the entity, posts it on RxBus and closes.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.InterestTagAdapter;
import com.rallevel.homeplus.entity.mine.InterestEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.FlowLayoutManager;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class InterestChoiceActivity extends BaseActivity {
  @BindView(R.id.recycler_selected)
  RecyclerView recyclerSelected;
  @BindView(R.id.recycler_unselected)
  RecyclerView recyclerUnselected;

  private InterestEntity interestEntity;
  private List<InterestEntity.Tags> unselectedTags;
  private List<InterestEntity.Tags> selectedTags;
  private InterestTagAdapter unselectedAdapter;
  private InterestTagAdapter selectedAdapter;

  private Disposable eventSubscription;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_interest_choice;
  }

  @Override
  protected void initData() {
    // initData uses the adapters built in initViews, so it must run after initViews. These same
    // list objects are later edited in place by sortTagsBySelection, which then notifies the
    // adapters.
    selectedTags = new ArrayList<>();
    selectedAdapter.setItems(selectedTags);

    unselectedTags = new ArrayList<>();
    unselectedAdapter.setItems(unselectedTags);

    sortTagsBySelection();
  }

  // 按选择状态把标签分到已选/未选两个列表并刷新
  private void sortTagsBySelection() {
    // The lists are updated in place rather than rebuilt, so a tag already in the right list keeps
    // its position and a tag whose status changed is appended to its new list. For example, with
    // A(0), B(1) and C(0), selected is [B]; choosing A makes it [B, A]. A tag dropped from the
    // master list is never removed here.
    for (InterestEntity.Tags tag : interestEntity.tags) {
      // A chooseStatus of 0 means not chosen, and any other value counts as chosen.
      if (tag.chooseStatus == 0) {
        if (!unselectedTags.contains(tag)) {
          unselectedTags.add(tag);
        }
        if (selectedTags.contains(tag)) {
          selectedTags.remove(tag);
        }
      } else {
        if (!selectedTags.contains(tag)) {
          selectedTags.add(tag);
        }
        if (unselectedTags.contains(tag)) {
          unselectedTags.remove(tag);
        }
      }
    }
    selectedAdapter.notifyDataSetChanged();
    unselectedAdapter.notifyDataSetChanged();
  }

  @Override
  protected void initParams() {

  }

  @Override
  protected void initViews() {
    // The entity is read before anything else; without it the screen has nothing to show, so it
    // closes at once.
    interestEntity = (InterestEntity) getIntent().getSerializableExtra("interest_entity");
    if (interestEntity == null) {
      finish();
      return;
    }
    titleView.setmCenterDesc(interestEntity.fType);
    setTitle("兴趣选择-" + interestEntity.fType);
    // The two lists use different adapter display types, and setupRecycler gives each its own
    // FlowLayoutManager.
    selectedAdapter = new InterestTagAdapter(context, InterestTagAdapter.TYPE_SINGLE);
    setupRecycler(recyclerSelected, selectedAdapter);
    unselectedAdapter = new InterestTagAdapter(context, InterestTagAdapter.TYPE_DOUBLE);
    setupRecycler(recyclerUnselected, unselectedAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // The subscription lasts for the screen's lifetime, and its Disposable is kept so onDestroy
    // can end it.
    eventSubscription = RxBus.getInstance().observe(InterestEntity.Tags.class)
        .subscribe(new Consumer<InterestEntity.Tags>() {
          @Override
          public void accept(InterestEntity.Tags event) throws Exception {
            // Duplicates are detected by interestName alone, so a posted tag whose name matches an
            // existing tag is ignored even if its other fields differ.
            boolean isContained = false;
            for (InterestEntity.Tags bean : interestEntity.tags) {
              if (event.interestName.equals(bean.interestName)) {
                isContained = true;
                break;
              }
            }
            if (!isContained) {
              // A new tag joins the master list and lands in whichever list its own chooseStatus
              // selects.
              interestEntity.tags.add(event);
              sortTagsBySelection();
            }
          }
        });
  }

  @Override
  protected void bindViewListeners() {
    super.bindViewListeners();
    selectedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {
        // position indexes selectedTags, the list backing this adapter, so the tag is read from
        // that list.
        InterestEntity.Tags tag = selectedTags.get(position);
        // A type 2 tag is removed by name from the master list and directly from selectedTags,
        // because sortTagsBySelection never removes a tag that has left the master list. Other
        // types are only marked unchosen, so they move to the unselected list.
        if (tag.type == 2) {
          for (InterestEntity.Tags other : interestEntity.tags) {
            if (other.interestName.equals(tag.interestName)) {
              interestEntity.tags.remove(other);
              break;
            }
          }
          selectedTags.remove(position);
        } else {
          tag.chooseStatus = 0;
        }
        sortTagsBySelection();
      }
    });
    unselectedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {
        InterestEntity.Tags tag = unselectedTags.get(position);
        // The cap is checked before selecting: with six tags already chosen, tapping another only
        // shows a toast and changes nothing.
        if (selectedTags.size() >= 6) {
          showToast("最多添加6个标签");
        } else {
          tag.chooseStatus = 1;
          sortTagsBySelection();
        }
      }
    });
  }

  @Override
  protected void onRightClick() {
    // The master list is rebuilt in display order, chosen tags first, before the entity is posted
    // to the bus.
    interestEntity.tags.clear();
    interestEntity.tags.addAll(selectedTags);
    interestEntity.tags.addAll(unselectedTags);
    RxBus.getInstance().post(interestEntity);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ending the subscription stops the listener, which holds this activity, from receiving events
    // after destruction.
    eventSubscription.dispose();
  }

  @OnClick(R.id.item_custom_interest)
  public void onViewClicked() {
    // Counts the custom (type 2) tags among the selected ones.
    int size = 0;
    for (InterestEntity.Tags tag : selectedTags) {
      if (tag.type == 2) {
        size++;
      }
    }
    // The total cap is checked first, so it takes precedence at six selected tags. Below six,
    // exactly five custom tags blocks another; for example, five custom tags and nothing else
    // shows the custom-tag limit.
    if (selectedTags.size() >= 6) {
      showToast("最多添加6个标签");
    } else if (size == 5) {
      showToast("最多可创建5个自定义标签");
    } else {
      AddInterestActivity.start(this, interestEntity);
    }
  }

  /**
   * The entity travels as a serializable extra under the key that initViews reads, so the new
   * activity works on its own deserialized copy.
   */
  public static void start(Activity activity, InterestEntity entity) {
    Intent intent = new Intent(activity, InterestChoiceActivity.class);
    intent.putExtra("interest_entity", entity);
    activity.startActivity(intent);
  }

  private void setupRecycler(RecyclerView recyclerView, InterestTagAdapter adapter) {
    FlowLayoutManager layoutManager = new FlowLayoutManager(context, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the agent's measurement covers the base-class
    // setup, and the end marker follows it.
    NBSTraceEngine.startTracing(InterestChoiceActivity.class.getName());
    super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the agent, then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode,InterestChoiceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }




    /**
     * 重写onRestart()函数，将Activity的名字传递出去，用于后台统计
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InterestChoiceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }





    /**
     * 重写onResume()函数，将Activity的名字传递出来，用于后期的流量收集
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InterestChoiceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }




    /**
     * 重写onStart()函数，将Activity的名字传递出函数，用于启动是，后台统计
     */
    @Override
    protected void onStart() {
        // The start is reported before super.onStart, and the end marker after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(InterestChoiceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    /**
     * 重写onStop()函数，将Activity的名字传递出去，用于退出时，后台统计
     */
    @Override
    protected void onStop() {
        // Only the stop is reported; unlike the other hooks, no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(InterestChoiceActivity.class.getName());
        super.onStop();
    }
}
