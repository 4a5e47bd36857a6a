/*
 * Shows a bottom-sheet picker where the user chooses one value per product attribute until the
 * chosen values match a single SKU, then hands that SKU on. start() packs the caller's data into
 * Intent extras. initViews() reads the extras back, indexes every SKU through buildSkus() and asks
 * GiftAttrRequest for the attribute list. That list arrives in showAttrList() and becomes one
 * flow-laid tag list per attribute. Each tag click narrows the choices in the other lists and
 * calls refreshSelection(), which sets selectedKey once every value id of one SKU is highlighted.
 * The confirm button then shows a notice, posts a copy of selectedKey on RxBus, or goes on to the
 * address or order screens.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.address.presenter.GiftAttrRequest;
import com.rallevel.homeplus.address.view.GiftAttrView;
import com.rallevel.homeplus.entity.gift.GiftDetailAttrListEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailAttributesEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailFirstSkuEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailValueEntity;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.FlowLayoutManager;
import com.rallevel.homeplus.weiget.GoodsNumView;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 底部弹出--规格选择页
 */
@NBSInstrumented
public class StandardHalfActivity extends BaseActivity implements GiftAttrView {

    /**
     * Points at the live picker while it exists. initViews() sets it, and onDestroy() clears it
     * only if it still refers to the instance being destroyed, so an older instance cannot clear a
     * newer one.
     */
    public static StandardHalfActivity instance = null;

    @BindView(R.id.container)
    LinearLayout mContainer;

    @BindView(R.id.cancel_iv)
    ImageView mCancelIv;//关闭

    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;//确定

    @BindView(R.id.desc_tv)
    TextView mDescTv;//显示的信息


    @BindView(R.id.icon_v)
    ImageView mIconV;//商品图片

    @BindView(R.id.price)
    TextView mPrice;//价格

    @BindView(R.id.goods_num)
    GoodsNumView mGoodCount;//商品数量


    GiftAttrRequest presenter;
    private String defaultImageUrl;
    /**
     * 默认显示的价格(区间)
     */
    private String priceText;
    /**
     * 最小价格
     */
    private String minPrice;
    /**
     * 默认的商品名称
     */
    private String defaultName;

    /**
     * 订单id
     */
    private String orderId;
    /**
     * 商品id
     */
    private String goodId;

    /**
     * 门店id
     */
    private String storeId;

    /**
     * Set only by showAddressDetail(); the type "05" path of proceedToOrder() forwards whatever
     * this holds at that moment.
     */
    private MyAddressEntity myAddress;
    /**
     * 每种规格组合对应的属性id
     */
    private List<List<String>> skuAttrLists;
    /**
     * 每种组合对应的商品信息
     */
    private HashMap<Key, List<String>> skuMap;

    /**
     * 现在可以选择的属性id
     */
    private List<String> availableIds;

    /**
     * 现在已经选择的属性id
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * 当前选中的规格
     */
    private Key selectedKey;

    /**
     * Comes from the "open_data" extra and is -1 when that extra is absent, so the open-time
     * checks then always pass.
     */
    long openTime;
    /**
     * Taken once in initViews(), so both the button label and the click check compare against the
     * moment the picker opened, not the moment of the click.
     */
    long currentTime;


    private String type;
    /**
     * 销售渠道
     */
    private int saleChannel;
    private String projectId;
    /**
     * Kept as a field so the dialog's own listeners can dismiss the instance that was just shown.
     */
    private MessageDialog tipDialog;
    /**
     * Read from the "self_supprot" extra and forwarded unchanged as "selfSupport" to the next
     * screen.
     */
    private boolean selfSupport;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_half;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        currentTime = DateUtils.toMillis(new Date(System.currentTimeMillis()));
        instance = this;
        // These containers must exist before buildSkus() fills them further down.
        skuAttrLists = new ArrayList<>();
        skuMap = new HashMap<>();
        presenter = new GiftAttrRequest(this);

        Intent intent = getIntent();
        String defaultName = intent.getStringExtra("default_name");
        this.defaultName = defaultName;
        orderId = intent.getStringExtra("order_id");
        projectId = intent.getStringExtra("project_id");
        storeId = intent.getStringExtra("store_id");
        goodId = intent.getStringExtra("good_id");
        openTime = intent.getLongExtra("open_data", -1);
        type = intent.getStringExtra("type");
        // The extra keys are spelled exactly as start() writes them; a missing channel defaults to
        // 1, which takes the normal purchase path.
        saleChannel = intent.getIntExtra("sall_channel", 1);
        selfSupport = intent.getBooleanExtra("self_supprot", false);

        Bundle bundle = intent.getExtras();

        // start() always puts both entries; a null "select_obj" means nothing was picked before.
        List<GiftDetailFirstSkuEntity> list = (List<GiftDetailFirstSkuEntity>) bundle.getSerializable("list_obj");
        Key key = (Key) bundle.getSerializable("select_obj");
        if (StringUtils2.isValid(openTime)) {
            if (currentTime < openTime) {
                mConfirmTv.setText("敬请期待~");
            } else {
                //已经开放了
                if (saleChannel == 2) {
                    mConfirmTv.setText("查看购买地址");
                } else if (saleChannel == 3) {
                    mConfirmTv.setText("查看购买方式");
                } else {
                    if ("04".equals(type)) {
                        mConfirmTv.setText("下一步");
                    } else {
                        mConfirmTv.setText("立即购买");
                    }
                }

            }

        }
        // Must run here rather than in the presenter callback, because buildAttrValues() and the
        // click handler read availableIds to enable tags. It also sets priceText, minPrice and
        // defaultImageUrl, which the code just below displays.
        availableIds = buildSkus(list);
        selectedIds.clear();

        // Quantity is limited to 1..99; the change listener does nothing, and the count is read
        // only when confirming.
        mGoodCount.setNumRange(1, 99, new GoodsNumView.OnNumChangeListener() {
            @Override
            public void onNumChanged(int numTotal, int numIncrease) {
            }
        });

        // Restores an earlier pick. selectedIds feeds the initial highlight in buildAttrValues(),
        // and selectedKey is set so confirm works without clicking a tag again.
        if (key != null) {
            selectedKey = key;
            mDescTv.setText("已选:" + key.desc);

            selectedIds.addAll(key.selectIdList);
            mPrice.setText("¥" + key.price);
            if ("04".equals(type)) {
                mPrice.setText("¥" + key.price + "起");
            }

            mGoodCount.setSelectNum(key.count);
        } else {
            mDescTv.setText(defaultName);
            mPrice.setText(priceText);
            if ("04".equals(type)) {
                mPrice.setText(minPrice + "起");
            }
        }
        ImageLoader2.loadDefault(context, defaultImageUrl, mIconV);

        // The attribute list loads asynchronously; the result arrives in showAttrList() or
        // showAttrError().
        presenter.getGiftAttrList(this, orderId, goodId, storeId);

    }

    @Override
    protected void initData() {

    }

    /**
     * Normal purchase path: needs a full SKU match and a logged-in user, then checks the minimum
     * quantity before moving on.
     */
    private void proceedToOrder() {
        if (selectedKey == null) {
            ToastUtils.showShort("请选择规格");
            return;
        }

        if (!ensureLogin()) {
            return;
        }

        // The count is stored in the Key so it travels with the Intent extra and with the posted
        // RxBus copy.
        selectedKey.count = mGoodCount.getNum();

        // The minimum is a static value held by GiftDetailActivity. For example, with a minimum of
        // 3 and a chosen count of 2, a toast appears and the picker stays open.
        if (GiftDetailActivity.minOrderQuantity > (selectedKey.count)) {
            ToastUtils.showShort("最少下单" + GiftDetailActivity.minOrderQuantity + "件商品");
        } else {
            GiftDetailActivity.discountSelected = true;

            // Type "05" goes straight to order confirmation. Every other type first loads the
            // default address, and showAddressDetail() carries the flow on from there.
            if (this.type.equals("05")) {
                Intent intent = new Intent(this, SureOrderActivity.class);
                intent.putExtra("myAddressEntity", myAddress);
                intent.putExtra("selectResult", selectedKey);
                intent.putExtra("projectId", this.projectId);
                intent.putExtra("selfSupport", selfSupport);
                startActivity(intent);
                // Subscribers receive a separate copy, so later changes to selectedKey do not
                // reach them.
                Key copy = selectedKey.copy();
                RxBus.getInstance().post(copy);
                finish();
            } else {
                presenter.getDefaultAddress(this);
            }
        }

    }

    /**
     * Used for type "04": there is no login check and no navigation, and the selection reaches
     * listeners only through RxBus.
     */
    private void submitSimpleOrder() {
        if (selectedKey == null) {
            ToastUtils.showShort("请先选择酒店规格");
            return;
        }

        selectedKey.count = mGoodCount.getNum();

        if (GiftDetailActivity.minOrderQuantity > (selectedKey.count)) {
            ToastUtils.showShort("最少下单" + GiftDetailActivity.minOrderQuantity + "件商品");
        } else {
            Key copy = selectedKey.copy();
            RxBus.getInstance().post(copy);
            finish();
        }

    }

    //点击事件
    @OnClick({R.id.cancel_iv, R.id.confirm_tv})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cancel_iv://关闭
                finish();
                break;
            case R.id.confirm_tv://已经开放了
                // Clicking before the open time does nothing. Channels 2 and 3 both open the
                // notice dialog, whose text depends on the channel.
                if (currentTime >= openTime) {
                    if (saleChannel == 2) {
                        showNoticeDialog();
                    } else if (saleChannel == 3) {
                        showNoticeDialog();
                    } else {
                        if ("04".equals(type)) {
                            submitSimpleOrder();
                        } else {
                            proceedToOrder();
                        }
                    }

                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showAttrList(List<GiftDetailAttrListEntity> attrListEntities) {
        addAttrViews(attrListEntities);
    }


    @Override
    public void showAttrError(String errCode, String errMsg) {
        handleError(errCode, errMsg);
    }

    @Override
    public void showAddressDetail(MyAddressEntity myAddress) {
        this.myAddress = myAddress;
        if (this.myAddress != null) {
            Log.e("getEditeAddressSuccess", "myAddressEntity===》" + this.myAddress);
            // Without a project alias, the user is sent to edit the address before ordering.
            if (StringUtils2.isEmpty((CharSequence) this.myAddress.getProjectAlias())) {
                Intent intent = new Intent(this, EditeAddressActivity.class);
                intent.putExtra("num", selectedKey.count);
                intent.putExtra("selectResult", selectedKey);
                intent.putExtra("selfSupport", selfSupport);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SureOrderActivity.class);
                intent.putExtra("myAddressEntity", this.myAddress);
                intent.putExtra("selectResult", selectedKey);
                intent.putExtra("projectId", projectId);
                intent.putExtra("selfSupport", selfSupport);
                startActivity(intent);
            }
            Key key = selectedKey.copy();
            RxBus.getInstance().post(key);
            finish();
        }
    }

    @Override
    public void showAddressError(String errCode, String errMsg) {
        handleError(errCode, errMsg);
    }

    /**
     * 打开规格选择页
     */
    public static void start(Context context, String orderId, String storeId, String goodId, String defaultName,
                             List<GiftDetailFirstSkuEntity> list, String id,
                             Key key, long openTime, String type, int actIpProductSaleChannel, boolean selfSupport) {
        // The extra keys here must match those read in initViews(). The list is cast to
        // Serializable, so callers must pass a serializable implementation such as ArrayList.
        Intent intent = new Intent(context, StandardHalfActivity.class);
        intent.putExtra("default_name", defaultName);
        intent.putExtra("order_id", orderId);
        intent.putExtra("store_id", storeId);
        intent.putExtra("good_id", goodId);

        intent.putExtra("open_data", openTime);
        intent.putExtra("project_id", id);
        intent.putExtra("type", type);
        intent.putExtra("self_supprot", selfSupport);
        intent.putExtra("sall_channel", actIpProductSaleChannel);

        Bundle bundle = new Bundle();
        bundle.putSerializable("list_obj", (Serializable) list);
        bundle.putSerializable("select_obj", key);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 解析各个规格组合，并计算价格区间
     *
     * @param list 规格组合
     * @return 所有出现过的属性值id
     */
    private List<String> buildSkus(List<GiftDetailFirstSkuEntity> list) {
        // Holds each distinct attribute value id in first-seen order. For example, SKUs [a1,b1]
        // and [a1,b2] give [a1,b1,b2].
        List<String> firstAttr = new ArrayList<>();//保存的是标签(attribute_value_id)
        if (list != null) {
            int size = list.size();
            ArrayList<String> prices = new ArrayList<>();
            for (int i = 0; i < size; i++) {//对每一个规格组合遍历
                GiftDetailFirstSkuEntity entity = list.get(i);
                List<GiftDetailAttributesEntity> attributeEntities = entity.attributes;
                ArrayList<String> attr = new ArrayList<>();
                int size1 = attributeEntities.size();
                for (int i1 = 0; i1 < size1; i1++) {
                    GiftDetailAttributesEntity attributeEntity = attributeEntities.get(i1);
                    String attributeValueId = attributeEntity.getAttributeValId();//用于判断属性是否有重复的
                    if (!firstAttr.contains(attributeValueId)) {
                        firstAttr.add(attributeValueId);//把不同的属性放进集合先
                    }
                    attr.add(attributeValueId);//当前i所对应的属性，即一件商品的属性有哪些
                }
                // skuAttrLists and skuMap receive one entry per SKU, in list order.
                skuAttrLists.add(attr);
                Key key = new Key();//用来保存商品的信息
                key.goodId = entity.storeGoodsId;
                String price = entity.price;
                key.price = price;
                key.desc = entity.goodsAttr;
                String imageUrl = AppNavigator.toWebUrl(entity.imageUrl);
                key.imageUrl = imageUrl;
                // Key overrides neither equals nor hashCode, so each SKU's Key is a separate map
                // entry by identity, even when its fields match another's.
                skuMap.put(key, attr);
                // Keeps the first non-empty image URL as the fallback image shown while no SKU is
                // matched.
                if (TextUtils.isEmpty(defaultImageUrl)) {
                    defaultImageUrl = imageUrl;
                }
                prices.add(price);
            }
            // Reached only for a non-null list; with a null list, priceText and minPrice stay
            // null.
            updatePriceRange(prices);
        }
        return firstAttr;
    }

    /**
     * 添加属性View
     *
     * @param attrListEntities 属性集合
     */
    private void addAttrViews(List<GiftDetailAttrListEntity> attrListEntities) {
        if (attrListEntities == null || attrListEntities.isEmpty()) {
            return;
        }
        // Maps each attribute id to the ids of its values, so the click handler can ignore the
        // clicked attribute's own values.
        HashMap<String, List<String>> allId = new HashMap<>();//保存所有属性对应的标签
        List<SureOrderTagAdapter> adapters = new ArrayList<>();
        for (int i = 0, size = attrListEntities.size(); i < size; i++) {
            GiftDetailAttrListEntity giftDetailAttrListEntity = attrListEntities.get(i);
            String attrName = giftDetailAttrListEntity.getAttrName();//属性名
            List<GiftDetailValueEntity> valueList = giftDetailAttrListEntity.getValueList();//属性名下的属性值;
            ArrayList<String> ids = new ArrayList<>();
            List<SureOrderOption> options = buildAttrValues(attrName, valueList, ids);
            allId.put(giftDetailAttrListEntity.getId(), ids);
            View view = View.inflate(this, R.layout.activity_sure_order_splice, null);
            TextView tv_icon = view.findViewById(R.id.demand);
            final RecyclerView mRecyclerView = view.findViewById(R.id.select_rv);
            tv_icon.setText(giftDetailAttrListEntity.getAttrName());
            final SureOrderTagAdapter adapter = new SureOrderTagAdapter(this);
            mRecyclerView.setLayoutManager(new FlowLayoutManager(this, false));
            mRecyclerView.setAdapter(adapter);
            // Toggles the clicked tag, clears the other tags of the same attribute, and recomputes
            // which tags the other attributes enable.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, Object item, int position) {
                    SureOrderOption object = (SureOrderOption) item;
                    // A tag whose selected flag is false is disabled and ignores clicks;
                    // highlighted marks the chosen tag.
                    if (!object.selected) {
                        return;
                    }
                    boolean nowHighlighted = !object.highlighted;
                    object.highlighted = nowHighlighted;
                    // hint holds the attribute id, which matches this attribute's key in allId, so
                    // temp.remove(id) drops the clicked attribute's own values.
                    String id = object.hint;
                    String label = object.label;
                    Logger.i("onItemClick %s,id %s", id, label);
                    List<SureOrderOption> items = adapter.getItems();
                    int size1 = items.size();
                    for (int i = 0; i < size1; i++) {
                        SureOrderOption option = items.get(i);
                        if (option != object) {
                            option.highlighted = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The adapters list captured here is filled by later loop iterations, so by
                    // click time it holds every attribute's adapter.
                    int siz = adapters.size();
                    for (int i = 0; i < siz; i++) {
                        SureOrderTagAdapter adapter1 = adapters.get(i);
                        if (adapter != adapter1) {
                            List<SureOrderOption> items2 = adapter1.getItems();
                            int size2 = items2.size();
                            for (int i1 = 0; i1 < size2; i1++) {
                                SureOrderOption option2 = items2.get(i1);
                                String label2 = option2.label;
                                // The base rule enables a value if it appears in any SKU.
                                // Un-highlighting a tag resets the other lists to this base rule.
                                boolean selectable = availableIds.contains(option2.label);
                                if (nowHighlighted) {//表示选中
                                    // Disables every value of the other attributes that never
                                    // shares a SKU with the clicked value. For example, with SKUs
                                    // [a1,b1] and [a2,b2], clicking a1 gives idl [b1,b2] minus
                                    // [b1], so b2 is disabled and b1 stays enabled.
                                    HashMap<String, List<String>> temp = new HashMap<>(allId);
                                    temp.remove(id);
                                    List<String> idl = flattenIds(temp.values());
                                    List<String> excluded = idsSharingSkuWith(label);
                                    idl.removeAll(excluded);
                                    //条件满足
                                    selectable = availableIds.contains(option2.label) && !idl.contains(label2);
                                }

                                option2.selected = selectable;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    }
                    // Runs after the enabled states are updated, to find the SKU the current
                    // highlights complete.
                    refreshSelection(adapters);
                }
            });
            adapter.setItems(options);
            adapter.notifyDataSetChanged();
            adapters.add(adapter);
            // Inserting at index i keeps the attribute sections in list order ahead of the
            // container's existing children.
            mContainer.addView(view, i);
        }
    }

    /**
     * 生成某一属性下的各个可选项
     *
     * @param attrName 属性的名字
     * @param list     属性下的各个属性值
     * @param ids      收集属性值对应的id
     * @return 可选项
     */
    private List<SureOrderOption> buildAttrValues(String attrName, List<GiftDetailValueEntity> list, List<String> ids) {
        // For each value, label is its id, code the attribute name, text the shown value and hint
        // the attribute id. A tag is enabled if the id occurs in some SKU, and highlighted if a
        // restored pick contained it.
        List<SureOrderOption> options = new ArrayList<>();
        if (list == null) {
            return options;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            GiftDetailValueEntity giftDetailValueEntity = list.get(i);
            String valueId = giftDetailValueEntity.getId();
            SureOrderOption option = new SureOrderOption();
            option.label = valueId;//key
            option.code = attrName;//属性名
            giftDetailValueEntity.getAttributeDesc();
            option.text = giftDetailValueEntity.getAttributeValue();//value
            option.hint = giftDetailValueEntity.attributeId;
            option.selected = (availableIds.contains(valueId));
            option.highlighted = (selectedIds.contains(valueId));
            options.add(option);
            ids.add(giftDetailValueEntity.getId());
        }
        return options;
    }

    /**
     * Concatenates every list, keeping duplicates, into a new mutable list, so the later
     * removeAll() does not touch allId.
     */
    private List<String> flattenIds(Collection<List<String>> adapters) {

        List<String> list = new ArrayList<>();
        for (List<String> ids : adapters) {
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                String id = ids.get(i);
                list.add(id);
            }
        }
        return list;
    }

    /**
     * 刷新属性选择情况
     */
    private void refreshSelection(List<SureOrderTagAdapter> adapters) {
        // Holds the highlighted value ids; text is built only for the log line at the end.
        Set<String> selectedValue = new TreeSet<>();
        StringBuilder text = new StringBuilder();
        for (int i1 = 0, size1 = adapters.size(); i1 < size1; i1++) {
            SureOrderTagAdapter adapter = adapters.get(i1);
            List<SureOrderOption> items = adapter.getItems();
            int size = items.size();
            if (size == 0) {
                continue;
            }
            boolean selected = false;
            // If nothing is highlighted in this attribute, the first option still supplies the
            // attribute name for the log text.
            SureOrderOption option = items.get(0);
            for (int i = 0; i < size; i++) {
                SureOrderOption option1 = items.get(i);
                if (option1.highlighted) {
                    option = option1;
                    selectedValue.add(option.label);
                    selected = true;
                    break;
                }
            }
            if (text.length() > 0) {
                text.append(" ");
            }
            text.append(option.code).append(":");
            if (selected) {
                text.append(option.text);
            }
        }
        Iterator<Key> iterator;
        boolean has = false;
        String price = priceText;
        String desc = defaultName;

        if ("04".equals(type)) {
            price = minPrice;

        }
        // Picks the first SKU whose ids are all highlighted. For example, highlights {a1,b1} match
        // SKU [a1,b1], while {a1} alone leaves [b1] remaining and matches nothing. HashMap
        // iteration order is unspecified, so when several SKUs match, any one of them may be
        // chosen.
        for (iterator = skuMap.keySet().iterator(); iterator.hasNext(); ) {
            Key key = iterator.next();
            List<String> codes = skuMap.get(key);//得到每一键对应的属性id
            List<String> remaining = new ArrayList<>(codes);
            remaining.removeAll(selectedValue);
            if (!remaining.isEmpty()) {//没有全选中
                continue;
            }
            //全选中
            price = "¥" + key.price;
            desc = "已选:" + key.desc;
            selectedKey = key;
            // Storing the matched ids lets a Key passed back into start() restore the same
            // highlights.
            key.selectIdList = codes;
            //选择属性完成，显示商品选择规格
            ImageLoader2.loadDefault(context, key.imageUrl, mIconV);
            has = true;
            break;
        }

        mPrice.setText(price);
        if ("04".equals(type)) {
            mPrice.setText(price + "起");
        }
        mDescTv.setText(desc);
        // Without a match, selectedKey is cleared, so confirm shows the "choose a spec" toast, and
        // the fallback image returns.
        if (!has) {//没有全选中
            selectedKey = null;
            ImageLoader2.loadDefault(context, defaultImageUrl, mIconV);
        }
        Logger.i("select %s", text.toString());
    }

    /**
     * Called only for channels 2 and 3; any other channel would show empty content.
     */
    private void showNoticeDialog() {

        String content = "";

        if (this.saleChannel == 2) {
            content = "请到本门店管家办公处进行购买，可拨打电话进行联系哦~";
        } else if (saleChannel == 3) {
            content = "请联系门店运营人员!";
        }

        tipDialog = new MessageDialog(context);
        tipDialog.showMessage("温馨提示", content, "", "好哒", false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void cancel() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }
                });
    }

    /**
     * Returns the values that share a SKU with code, excluding code itself. For example, SKUs
     * [a1,b1] and [a1,b2] give [b1,b2] for a1.
     */
    private List<String> idsSharingSkuWith(String code) {
        int size = skuAttrLists.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<String> idList = skuAttrLists.get(i);
            if (idList.contains(code)) {
                ArrayList<String> copy = new ArrayList<>(idList);
                copy.remove(code);
                list.addAll(copy);
            }
        }
        return list;
    }

    //计算价格区间
    private void updatePriceRange(ArrayList<String> priceList) {
        // No prices means no SKUs, so the picker closes with a toast.
        if (ObjectUtils.isEmpty(priceList)) {
            ToastUtils.showShort("商品规格信息有误，请稍后重试");
            finish();
            return;
        }
        // Prices are ordered by numeric value, so the first element is the lowest and the
        // last the highest in that ordering.
        Collections.sort(priceList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return new BigDecimal(o1).compareTo(new BigDecimal(o2));
            }
        });
        String price = priceList.get(0);
        minPrice = "¥" + price;
        priceText = minPrice;
        int size = priceList.size();
        if (size > 1) {
            String maxPrice = priceList.get(size - 1);
            // The ends are compared as text. A single price, or equal ends, leaves priceText as
            // the minimum alone, e.g. "¥5".
            if (TextUtils.equals(maxPrice, price)) {

                return;
            } else {
                priceText = priceText + " - " + "¥" + maxPrice;
                return;
            }
        }
    }

    /**
     * Serializable so it can travel in a Bundle and an Intent. It is also used as a HashMap key by
     * identity, since equals and hashCode are not overridden.
     */
    public static class Key implements Serializable {
        public String price;
        public String desc;
        public String goodId;
        public String imageUrl;
        public List<String> selectIdList;
        public int count;

        /**
         * Gives the copy its own selectIdList. This expects selectIdList to be set, as
         * refreshSelection() or a restored Key does, because ArrayList's constructor throws on
         * null.
         */
        public Key copy() {
            Key key = new Key();
            key.price = price;
            key.desc = desc;
            key.goodId = goodId;
            key.imageUrl = imageUrl;
            key.selectIdList = new ArrayList<>(selectIdList);
            key.count = count;
            return key;
        }
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides only wrap the super calls with monitoring hooks; apart from
        // that, only onDestroy() adds behaviour.
        NBSAppInstrumentation.activityRestartBeginIns(StandardHalfActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(StandardHalfActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StandardHalfActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StandardHalfActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StandardHalfActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to monitoring before default handling, and the default result
        // is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, StandardHalfActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
