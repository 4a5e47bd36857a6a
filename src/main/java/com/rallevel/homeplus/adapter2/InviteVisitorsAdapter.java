/*
 * Lists visitor invitations and lets the user cancel an active one, view its QR code, or invite
 * the same visitor again. convert picks which controls show from the status code and wires the
 * cancel control to CancelInviteClickListener, which shares this adapter's context2 and lazily
 * created dialog. Confirming that dialog leads to cancelInvite, which sends the invitation id to
 * the server. On success it marks the entity cancelled locally and rebinds the list.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.InviteVisitorsEntity;
import com.rallevel.homeplus.ui.activity.mine.AddVisitorsActivity;
import com.rallevel.homeplus.ui.activity.mine.AddVisitorsQrCodeActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class InviteVisitorsAdapter extends BaseRecyclerAdapter<InviteVisitorsEntity> {
    /**
     * Package-visible along with dialog so the cancel listener can build and show its
     * confirmation; dialog stays null until the first cancel tap and is then reused.
     */
    Context context2;
    MessageDialog dialog;

    public InviteVisitorsAdapter(@NonNull Context context) {
        super(context, 1);
        context2 = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invate_visitors;
    }

    @Override
    public void convert(RecyclerHolder holder, final InviteVisitorsEntity entity, int position) {

        // A null entity returns before anything is set, leaving the row's views as they were last
        // bound.
        if (entity == null) {
            return;
        }

        TextView tvNameAndPhone = holder.getView(R.id.tv_text);
        TextView tvHouseNum = holder.getView(R.id.tv_house_num);
        TextView tvValidTime = holder.getView(R.id.tv_valid_time);

        TextView tvCancelInvite = holder.getView(R.id.tv_cancel_invite);
        TextView tvToQrCode = holder.getView(R.id.tv_to_qr_code);
        TextView tvReInvite = holder.getView(R.id.tv_re_invite);

        tvNameAndPhone.setText(entity.getVisitor() + " " + entity.getMobile());
        tvHouseNum.setText("拜访物业房号: " + entity.getHouseFullName());
        // Statuses "01", "02" and "03" each set the control visibilities; any other value leaves
        // them as the recycled view had them.
        String status = entity.getStatus();
        if ("01".equals(status)) {//进行中
            tvValidTime.setVisibility(View.VISIBLE);
            tvCancelInvite.setVisibility(View.VISIBLE);
            tvToQrCode.setVisibility(View.VISIBLE);
            tvReInvite.setVisibility(View.GONE);
            // Start and end are numeric strings of epoch milliseconds; Long.valueOf throws
            // NumberFormatException for anything else.
            tvValidTime.setText("密码有效时间: " + DateUtils.formatDate(Long.valueOf(entity.getStartDate()), "yyyy-MM-dd HH:mm") + "-"
                    + DateUtils.formatDate(Long.valueOf(entity.getEndDate()), "yyyy-MM-dd HH:mm"));
        } else if ("02".equals(status)) {//已取消
            // The validity line stays visible here, since only the "01" branch sets its visibility
            // and it never hides it.
            tvValidTime.setText("密码有效时间：已取消");
            tvCancelInvite.setVisibility(View.GONE);
            tvToQrCode.setVisibility(View.GONE);
            tvReInvite.setVisibility(View.VISIBLE);
        } else if ("03".equals(status)) {//已失效
            tvValidTime.setText("密码有效时间：已失效");
            tvCancelInvite.setVisibility(View.GONE);
            tvToQrCode.setVisibility(View.GONE);
            tvReInvite.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so each captures this row's entity rather than a
        // recycled one.
        tvCancelInvite.setOnClickListener(new CancelInviteClickListener(InviteVisitorsAdapter.this, entity));
        tvToQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context2, AddVisitorsQrCodeActivity.class);
                // The QR screen receives the visitor code, house name and both dates as extras
                // under these keys.
                intent.putExtra("visitorCode", entity.getVisitorCode());
                intent.putExtra("houseFullName", entity.getHouseFullName());
                intent.putExtra("startDate", entity.getStartDate());
                intent.putExtra("endDate", entity.getEndDate());
                context2.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvReInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context2, AddVisitorsActivity.class);
                // The whole entity is passed as a single extra under "InviteVisitorsEntity".
                intent.putExtra("InviteVisitorsEntity", entity);
                context2.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 取消邀请
     */
    void cancelInvite(final InviteVisitorsEntity invite) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", invite.getId());
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/cancelInvite", context2, params, new HttpCallback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response rawResponse) {
                // Only a non-null data field counts as success. The status is then set to "02"
                // locally and the list refreshed, so the row switches to its cancelled layout
                // without a reload.
                if (response.data != null) {
                    invite.setStatus("02");
                    InviteVisitorsAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error code and message are concatenated with no separator.
                ToastUtils.showShort(errorCode + errorMessage);
            }
        });
    }

}
