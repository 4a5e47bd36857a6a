/*
 * Chat screen with a manager: on creation it reads the chat target from the launching URI, and the
 * manager's name, a token entity and an optional house detail from the extras, then titles the
 * screen with the name.
 */
package com.rallevel.homeplus.im;

import android.content.Intent;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.others.RongYunTokenEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 融云会话页面
 **/

public class ConversationActivity extends BaseActivity {

    public static String EXTRA_NAME = "name";
    private String managerName;
    public static String EXTRA_HOUSE_ENTITY = "house_entity";
    public static String EXTRA_TOKEN_ENTITY = "token_entity";
    private HouseDetailEntity houseDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();

        // Requires both a data URI and extras on the Intent; without either, getData() or
        // getExtras() returns null and this line or the next throws.
        String targetId = intent.getData().getQueryParameter("targetId");
        managerName = intent.getExtras().getString(EXTRA_NAME);
        RongYunTokenEntity rongYunTokenEntity = (RongYunTokenEntity) intent.getExtras().getSerializable(EXTRA_TOKEN_ENTITY);

        //可选的房源详情
        houseDetail = (HouseDetailEntity) intent.getExtras().getSerializable(EXTRA_HOUSE_ENTITY);

        //设置会话界面标题,注意此处的管家名称是用于标题展示的
        titleView.setmCenterDesc("管家 " + managerName);
        setTitle("管家 " + managerName);

        // delayedRefresh is called only when a house detail was passed in.
        if (houseDetail != null){
            delayedRefresh();
        }
    }

    @Override
    protected void initData() {

    }

    public void delayedRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
