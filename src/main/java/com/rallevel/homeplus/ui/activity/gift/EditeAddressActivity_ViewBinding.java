/*
 * Binds EditeAddressActivity's views from the root view into its fields and wires the save button
 * and the project row to target.onClick, wrapping each click in NBS tracing. The two clickable
 * views are also kept here so that unbind can remove their listeners after it clears every bound
 * field. unbind may run only once per binding.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.TitleView;

public class EditeAddressActivity_ViewBinding implements Unbinder {
    private EditeAddressActivity target;

    /**
     * Kept only so that unbind can detach the listeners; the project row has no field in the
     * activity.
     */
    private View loginBtnView;
    private View chooseProjectView;

    @UiThread
    public EditeAddressActivity_ViewBinding(EditeAddressActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws when the id is missing from source; the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        // The debouncing listener drops a click that comes before the previous click has been
        // handled, so a quick double tap does not run saveAddress twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The activity's onClick opens its own NBS enter and exit pair, so each click is
                // traced inside this one.
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleView.class);
        target.editeaddressName = Utils.findRequiredViewAsType(source, R.id.editeaddress_name, "field 'editeaddressName'", ClearEditText.class);
        target.addressDetailEdite = Utils.findRequiredViewAsType(source, R.id.addressDetail_edite, "field 'addressDetailEdite'", EditText.class);
        target.telephoneedit = Utils.findRequiredViewAsType(source, R.id.telephoneedit, "field 'telephoneedit'", ClearEditText.class);
        target.editeaddressHouse = Utils.findRequiredViewAsType(source, R.id.editeaddress_house, "field 'editeaddressHouse'", TextView.class);
        target.editeaddressArea = Utils.findRequiredViewAsType(source, R.id.editeaddress_area, "field 'editeaddressArea'", TextView.class);
        target.areaicon = Utils.findRequiredViewAsType( source,  R.id.areaicon, "field 'areaicon'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.editeaddress_project, "method 'onClick'");
        chooseProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditeAddressActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loginBtn = null;
        target.titleBar = null;
        target.editeaddressName = null;
        target.addressDetailEdite = null;
        target.telephoneedit = null;
        target.editeaddressHouse = null;
        target.editeaddressArea = null;
        target.areaicon  = null;


        // Detaching the listeners removes the views' last references to the old target.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        chooseProjectView.setOnClickListener(null);
        chooseProjectView = null;
    }
}
