/*
 * Lets the user type a custom interest tag. start passes the caller's InterestEntity as the
 * serializable extra "interest_entity", and initParams reads it back. onRightClick checks the
 * trimmed text against that entity's existing tag names, then posts a new tag on RxBus and
 * finishes. No activity result is set, so listeners can only learn of the new tag through the bus.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.InterestEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.RxBus;

/**
 * 自定义兴趣标签: the typed tag is posted on RxBus as a selected custom tag (type 2), which
 * InterestChoiceActivity adds to its list.
 */
public class AddInterestActivity extends BaseActivity {

    private EditText etInterest;
    /**
     * Holds the existing tags used for the duplicate check; it stays null when the screen is
     * opened without the extra, and the check is then skipped.
     */
    private InterestEntity interestEntity;

    public static void start(Activity activity, InterestEntity entity) {
        Intent intent = new Intent(activity, AddInterestActivity.class);
        intent.putExtra("interest_entity", entity);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_interest;
    }

    @Override
    protected void initParams() {
        // getSerializableExtra returns null when "interest_entity" is absent, which the null test
        // in onRightClick allows for.
        interestEntity = (InterestEntity) getIntent().getSerializableExtra("interest_entity");
    }

    @Override
    protected void initViews() {
        etInterest = findViewById(R.id.et_interest);
    }

    @Override
    protected void initData() {
    }

    /** The title's right button saves the tag. */
    @Override
    protected void onRightClick() {
        // Trimming makes "  yoga " save as "yoga", and makes input of only spaces count as empty.
        String name = etInterest.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入标签名称");
            return;
        }
        if (interestEntity != null && interestEntity.tags != null) {
            for (InterestEntity.Tags tag : interestEntity.tags) {
                // The comparison is an exact, case-sensitive equals, so "Yoga" is not treated as a
                // duplicate of an existing "yoga".
                if (name.equals(tag.interestName)) {
                    showToast("该标签已存在");
                    return;
                }
            }
        }
        InterestEntity.Tags tag = new InterestEntity.Tags();
        tag.interestName = name;
        tag.chooseStatus = 1;
        tag.type = 2;
        // The tag is posted before finish, so subscribers get it while this screen is still
        // closing.
        RxBus.getInstance().post(tag);
        finish();
    }
}
