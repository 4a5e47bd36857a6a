/*
 * Shows one tenant's details fetched from the server and, when the record status allows, lets the
 * user change nation, household region, detail address and two photos, then submit them. initViews
 * reads the ids, and initData chains a status request into a customer info request and hands the
 * result to fillTenantInfo. fillTenantInfo fills the views and either wires up the edit controls
 * or locks them. Edits land in shared fields: nationId from the nation picker, the three region
 * ids from linkageAdapter, and the photo lists and URLs from uploadImage or the delete buttons.
 * submitRecord checks those fields, sends them with updateCustomerInfo, then submits the tenant
 * register and posts RecordSubmittedEvent.
 */
package com.rallevel.homeplus.ui.activity.house

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.api.TenantApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.dao.impl.FlexValuesDao
import com.rallevel.homeplus.event.service.RecordSubmittedEvent
import com.rallevel.homeplus.entity.house.LeaseAreaEntity
import com.rallevel.homeplus.entity.house.LeaseCityEntity
import com.rallevel.homeplus.entity.others.FlexValuesEntity
import com.rallevel.homeplus.entity.service.ProvinceEntity
import com.rallevel.homeplus.entity.service.ReceiptDetailsItemEntity
import com.rallevel.homeplus.entity.service.TenantInfoEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.FlexValueUtils
import com.rallevel.homeplus.weiget.LinkageDialog
import com.rallevel.homeplus.weiget.LinkageView
import com.rallevel.homeplus.weiget.MessageDialog
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_renter_details.*

import okhttp3.Call
import okhttp3.Response

/**
 * 租客信息详情
 */
class RenterDetailsActivity : BaseActivity() {
    /**
     * Read from intent extras in initViews and 0 when an extra is absent. customerId drives the
     * info fetch and the update; tenantId drives the status fetch and the register submission.
     */
    private var customerId: Long = 0
    private var tenantId: Long = 0

    /**
     * Built once in initViews and reused; showLinkageDialog refills it with linkageAdapter on each
     * open, and both selection callbacks of the adapter dismiss it.
     */
    private var linkageDialog: LinkageDialog? = null
    /**
     * Loaded in fillTenantInfo, so it stays null until the customer info arrives and
     * showNationPicker does nothing before then.
     */
    private var nationList: List<FlexValuesEntity>? = null
    /**
     * Set inside the flatMap of initData before the customer info request starts, so
     * fillTenantInfo always sees the fetched value when it branches on it.
     */
    private var recordStatus: String? = null
    /**
     * The three region ids start from the household ids in the fetched info and are replaced by
     * the linkage callbacks; submitRecord sends an empty string for any that is null.
     */
    private var provinceId: String? = null
    private var cityId: String? = null
    private var countyId: String? = null
    /**
     * Starts as the fetched nation code and becomes the code of the entry chosen in
     * showNationPicker.
     */
    private var nationId: String? = null

    /**
     * Web URLs of the photos now shown. submitRecord requires halfPhotoUrl but not
     * handHeldPhotoUrl; the edit-mode preview listeners read these fields at click time, so they
     * show the latest upload.
     */
    private var halfPhotoUrl: String? = null
    private var handHeldPhotoUrl: String? = null
    /**
     * Each list holds at most one map, because every writer clears it before adding. Maps seeded
     * from the server carry attachment and aliyunAddress; maps from an upload also carry path and
     * picturePath. Both lists go as-is to updateCustomerInfo, empty after a delete.
     */
    private val personalPhotoList = arrayListOf<HashMap<String, String>>()
    private val handHeldPhotoList = arrayListOf<HashMap<String, String>>()
    override fun getLayoutId(): Int {
        return R.layout.activity_renter_details
    }

    override fun initParams() {
    }

    override fun initViews() {
        // getLongExtra falls back to 0 when the caller did not pass the extra.
        customerId = intent.getLongExtra("extra_customer_id", 0)
        tenantId = intent.getLongExtra("extra_tenant_id", 0)

        // Created here, before any click can reach showLinkageDialog, which only calls it through
        // a safe call.
        linkageDialog = LinkageDialog(this)

        // 过滤250个字
        mEtDetailsAddress.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(250))

    }


    @SuppressLint("CheckResult")
    override fun initData() {
        // The status request runs first and its status is stored before the customer info request
        // is made; only that second result reaches the success consumer. A failure in either
        // request goes to the error consumer, and the loading layout is shown on subscribe.
        TenantApi.getTenantStatus(tenantId)
                .flatMap {
                    recordStatus = it.data.status
                    return@flatMap TenantApi.getCustomerInfo(customerId)
                }
                .doOnSubscribe { loading_layout.showLoading() }
                .subscribe(Consumer {
                    // The title's right view is revealed only after both requests succeed.
                    titleView.setRightViewVisiable(View.VISIBLE)
                    loading_layout.showContent()
                    fillTenantInfo(it.data)
                }, Consumer {
                    // A failure with no connection shows the no-network state; any other failure
                    // shows the generic error state.
                    if (!NetworkUtils.isConnected()) {
                        loading_layout.showNoNetwork()
                    } else {
                        loading_layout.showError()
                    }
                }, Action { }, Consumer {
                    // The subscription is handed to addDisposable together with the others created
                    // here.
                    addDisposable(it)
                })
    }

    /**
     * A null info leaves every view as it was. Otherwise it reads the lookup lists from the local
     * FlexValuesDao, fills the read-only fields, pads the photo lists so fixed indexes can be
     * read, and then applies the edit or read-only setup according to recordStatus.
     */
    private fun fillTenantInfo(info: TenantInfoEntity?) {
        if (info != null) {
            val dao = FlexValuesDao(databaseHelper)
            // Each lookup list is queried by its own type code; codeToName then maps a stored code
            // to its display name from that list.
            val recordStatusList = dao.queryByType("10100110")
            nationList = dao.queryByType("1100009")
            //备案状态
            mTvRecordStatus.text = FlexValueUtils.codeToName(recordStatus, recordStatusList)
            //租赁信息
            mTvRenterName.text = info.customerName
            mTvRenterPhone.text = info.mobileNum
            mTvRenterIDType.text = info.mobileNum

            // 民族
            mTvSelectNation.text = FlexValueUtils.codeToName(info.nationId, nationList)
            // Copying the fetched codes into the fields means an unchanged form resubmits the same
            // nation and region ids.
            nationId = info.nationId
            // 户口
            provinceId = info.householdProvinceId
            cityId = info.householdCityId
            countyId = info.householdCountyId

            //证件信息
            val idTypeList = dao.queryByType("1000013")
            mTvRenterIDType.text = FlexValueUtils.codeToName(info.idType, idTypeList)

            mTvRenterIDNo.text = info.idCard


            // Pads the ID photo list to two entries so get(0) and get(1) below have an item: an
            // empty list becomes two blank entities, and a single photo [front] becomes [front,
            // blank]. The second check is skipped after the first has run, because the list then
            // has two entries; a list of two or more is left alone.
            val photos = arrayListOf<ReceiptDetailsItemEntity>()
            if (ObjectUtils.isEmpty(info.IDPhotos)) {
                photos.add(ReceiptDetailsItemEntity())
                photos.add(ReceiptDetailsItemEntity())
                info.IDPhotos = photos
            }
            if (ObjectUtils.isNotEmpty(info.IDPhotos) && info.IDPhotos!!.size == 1) {
                photos.addAll(info.IDPhotos!!)
                photos.add(ReceiptDetailsItemEntity())
                info.IDPhotos = photos
            }
            ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.IDPhotos?.get(0)?.aliyunAddress), mIvPositivePhoto)
            ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.IDPhotos?.get(1)?.aliyunAddress), mIvNegativePhoto)

            //户籍信息
            mTvSelectAddress.text = info.householdAddress
            mEtDetailsAddress.setText(info.householdDetailAddress)
            // These listeners capture info, so they read the padded ID photo list when clicked.
            mIvPositivePhoto.setOnClickListener {
                PhotoPreviewDialog.create(this).setImages(arrayListOf(AppNavigator.toWebUrl(info.IDPhotos?.get(0)?.aliyunAddress)), 0)
            }
            mIvNegativePhoto.setOnClickListener {
                PhotoPreviewDialog.create(this).setImages(arrayListOf(AppNavigator.toWebUrl(info.IDPhotos?.get(1)?.aliyunAddress)), 0)
            }



            // Only the first personal and hand-held photo is shown; an empty list leaves the view
            // as it was.
            if (ObjectUtils.isNotEmpty(info.personalPhotos)) {
                ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.personalPhotos?.get(0)?.aliyunAddress), mIvHalfPhoto)
            }
            if (ObjectUtils.isNotEmpty(info.handHeldPhotos)) {
                ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.handHeldPhotos?.get(0)?.aliyunAddress), mIvHandIDPhoto)
            }


            //如果备案状态为00或者03 则可编辑
            if (recordStatus.equals("00") || recordStatus.equals("03")) {
                // In edit mode the labels get a red dot drawable at their start; the read-only
                // branch clears these drawables.
                mTvNationDot.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_ff4c4c), null, null, null)
                mTvAccountDot.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_ff4c4c), null, null, null)
                mTvAddressDot.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_ff4c4c), null, null, null)
                mTvHalfPicTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_ff4c4c), null, null, null)

                mTvSubmit.visibility = View.VISIBLE
                mTvSelectAddress.setTextColor(ContextCompat.getColor(this, R.color.font_4d7aff))
                mTvSelectAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                mEtDetailsAddress.setTextColor(ContextCompat.getColor(this, R.color.font_4d7aff))
                mTvSelectNation.setTextColor(ContextCompat.getColor(this, R.color.font_4d7aff))
                mTvSelectNation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                mTvHalfTips.visibility = View.VISIBLE
                mTvHandIDTips.visibility = View.VISIBLE

                // Seeds the list from the server photo so an unchanged photo is sent again on
                // submit; a missing attachment or address is stored as an empty string.
                if (ObjectUtils.isNotEmpty(info.personalPhotos)) {
                    mIvAddHalfPhoto.visibility = View.GONE
                    mIvHalfPhotoDelete.visibility = View.VISIBLE

                    personalPhotoList.clear()
                    val temp1 = HashMap<String, String>()
                    temp1["attachment"] = info.personalPhotos?.get(0)?.attachment ?: ""
                    temp1["aliyunAddress"] = info.personalPhotos?.get(0)?.aliyunAddress ?: ""
                    personalPhotoList.add(temp1)

                    // Seeding halfPhotoUrl lets submitRecord pass its half photo check without a
                    // new upload.
                    halfPhotoUrl = AppNavigator.toWebUrl(info.personalPhotos?.get(0)?.aliyunAddress)
                } else {
                    mIvAddHalfPhoto.visibility = View.VISIBLE
                    mIvHalfPhotoDelete.visibility = View.GONE
                }

                if (ObjectUtils.isNotEmpty(info.handHeldPhotos)) {
                    mIvAddHandIDPhoto.visibility = View.GONE
                    mIvHandIDDelete.visibility = View.VISIBLE

                    handHeldPhotoList.clear()
                    val temp2 = HashMap<String, String>()
                    temp2["attachment"] = info.handHeldPhotos?.get(0)?.attachment ?: ""
                    temp2["aliyunAddress"] = info.handHeldPhotos?.get(0)?.aliyunAddress ?: ""
                    handHeldPhotoList.add(temp2)

                    handHeldPhotoUrl = AppNavigator.toWebUrl(info.handHeldPhotos?.get(0)?.aliyunAddress)
                } else {
                    mIvAddHandIDPhoto.visibility = View.VISIBLE
                    mIvHandIDDelete.visibility = View.GONE
                }


                // All edit listeners are attached only in this branch, so in read-only mode these
                // views get no handlers apart from the photo previews.
                mTvSelectAddress.setOnClickListener {
                    showLinkageDialog()
                }
                mIvAddHalfPhoto.setOnClickListener {
                    pickImage(0)
                }
                mIvAddHandIDPhoto.setOnClickListener {
                    pickImage(1)
                }
                mTvSelectNation.setOnClickListener {
                    showNationPicker()
                }
                // Deleting clears both the list and the URL and loads null into the view;
                // submitRecord then refuses until a new half photo is uploaded.
                mIvHalfPhotoDelete.setOnClickListener {
                    mIvAddHalfPhoto.visibility = View.VISIBLE
                    mIvHalfPhotoDelete.visibility = View.GONE

                    personalPhotoList.clear()
                    halfPhotoUrl = null
                    ImageLoader2.loadDiskCached(this, null, mIvHalfPhoto)
                }
                // Same as the half photo delete, but for the hand-held photo, which submitRecord
                // does not require.
                mIvHandIDDelete.setOnClickListener {
                    mIvAddHandIDPhoto.visibility = View.VISIBLE
                    mIvHandIDDelete.visibility = View.GONE

                    handHeldPhotoList.clear()
                    handHeldPhotoUrl = null
                    ImageLoader2.loadDiskCached(this, null, mIvHandIDPhoto)
                }
                mTvSubmit.setOnClickListener {
                    submitRecord()
                }
                // These previews read the URL fields at click time, replacing the listeners set
                // for the same views in neither branch above.
                mIvHalfPhoto.setOnClickListener {
                    PhotoPreviewDialog.create(this).setImages(arrayListOf(halfPhotoUrl), 0)
                }
                mIvHandIDPhoto.setOnClickListener {
                    PhotoPreviewDialog.create(this).setImages(arrayListOf(handHeldPhotoUrl), 0)
                }
            } else {
                // These listeners read info when clicked; by then the padding below has given each
                // photo list at least one entry, so get(0) finds an item.
                mIvHalfPhoto.setOnClickListener {
                    PhotoPreviewDialog.create(this).setImages(arrayListOf(AppNavigator.toWebUrl(info.personalPhotos?.get(0)?.aliyunAddress)), 0)
                }
                mIvHandIDPhoto.setOnClickListener {
                    PhotoPreviewDialog.create(this).setImages(arrayListOf(AppNavigator.toWebUrl(info.handHeldPhotos?.get(0)?.aliyunAddress)), 0)

                }

                mTvNationDot.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mTvAccountDot.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mTvAddressDot.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mTvHalfPicTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                // 没有照片时用空白占位
                if (ObjectUtils.isEmpty(info.personalPhotos)) {
                    val emptyPersonalPhotos = arrayListOf<ReceiptDetailsItemEntity>()
                    emptyPersonalPhotos.add(ReceiptDetailsItemEntity())
                    info.personalPhotos = emptyPersonalPhotos
                    ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.personalPhotos?.get(0)?.aliyunAddress), mIvHalfPhoto)
                }
                if (ObjectUtils.isEmpty(info.handHeldPhotos)) {
                    val emptyHandHeldPhotos = arrayListOf<ReceiptDetailsItemEntity>()
                    emptyHandHeldPhotos.add(ReceiptDetailsItemEntity())
                    info.handHeldPhotos = emptyHandHeldPhotos
                    ImageLoader2.loadDefault(this, AppNavigator.toWebUrl(info.handHeldPhotos?.get(0)?.aliyunAddress), mIvHandIDPhoto)
                }

                mTvSubmit.visibility = View.GONE
                mTvSelectAddress.setTextColor(ContextCompat.getColor(this, R.color.font_808080))
                mTvSelectAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mEtDetailsAddress.setTextColor(ContextCompat.getColor(this, R.color.font_808080))
                // When the nation code maps to no name, a fixed placeholder text is shown in its
                // place.
                if (ObjectUtils.isEmpty(FlexValueUtils.codeToName(info.nationId, nationList))) {
                    mTvSelectNation.text = "未知"
                }
                mTvSelectNation.setTextColor(ContextCompat.getColor(this, R.color.font_808080))

                mTvSelectNation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Disabling the three inputs blocks edits even though their listeners were never
                // attached.
                mEtDetailsAddress.isEnabled = false
                mTvSelectAddress.isEnabled = false
                mTvSelectNation.isEnabled = false

                mTvHalfTips.visibility = View.GONE
                mTvHandIDTips.visibility = View.GONE
                mIvAddHalfPhoto.visibility = View.GONE
                mIvHalfPhotoDelete.visibility = View.GONE
                mIvAddHandIDPhoto.visibility = View.GONE
                mIvHandIDDelete.visibility = View.GONE
            }

        }
    }

    /**
     * The adapter is set before show so the dialog opens with the province level ready to load.
     */
    private fun showLinkageDialog() {
        linkageDialog?.showLinkage(linkageAdapter)
        linkageDialog?.show()
    }

    /**
     * Does nothing while nationList is null or empty. Names are listed in nationList order; a pick
     * maps the name back to the code of the first entry with that name, so two entries sharing a
     * name always resolve to the first.
     */
    private fun showNationPicker() {
        if (nationList != null && !nationList!!.isEmpty()) {
            val picker = ChoiceListDialog(this@RenterDetailsActivity)
            val names = ArrayList<String>()
            for (item in nationList!!) {
                names.add(item.name)
            }
            picker.setSelectListener(object : ChoiceListDialog.OnItemSelectListener {
                override fun onItemSelected(position: Int) {
                    picker.stopScrolling()
                    for (temp in nationList!!) {
                        if (temp.name == names[position]) {
                            nationId = temp.code
                            break
                        }
                    }
                    mTvSelectNation.text = names[position]
                }
            })
            // An empty label opens the picker at the first name; otherwise it opens at the entry
            // matching the label text.
            if (ObjectUtils.isEmpty(mTvSelectNation.text.toString())) {
                picker.showAtIndex(names, 0)
            } else {
                picker.showAtValue(names, mTvSelectNation.text.toString())
            }
        }
    }


    /**
     * The checks run in order and the first one that fails shows a toast and returns: nation
     * label, region label, detail address, then the half photo URL. The hand-held photo is not
     * checked. The register submission starts only after the update emits, and a failure in either
     * request shows its message.
     */
    @SuppressLint("CheckResult")
    private fun submitRecord() {
        if (mTvSelectNation.text.isEmpty()) {
            ToastUtils.showShort("请选择民族")
            return
        }

        if (mTvSelectAddress.text.isEmpty()) {
            ToastUtils.showShort("请选择户口省市县")
            return
        }
        if (mEtDetailsAddress.text.isEmpty()) {
            ToastUtils.showShort("请输入户口地址")
            return
        }

        if (ObjectUtils.isEmpty(halfPhotoUrl)) {
            ToastUtils.showShort("请上传半身照")
            return
        }

        // Null ids go as empty strings; the region label text and detail address are sent along
        // with the two photo lists as they stand.
        TenantApi.updateCustomerInfo(customerId, nationId ?: "", provinceId
                ?: "", cityId ?: "", countyId
                ?: "", mTvSelectAddress.text.toString(), mEtDetailsAddress.text.toString(), personalPhotoList, handHeldPhotoList)
                .flatMap<BaseResponse<Any>> { TenantApi.submitTenantRegister(arrayListOf(tenantId)) }
                .doOnSubscribe { showLoading() }
                .doAfterTerminate { hideLoading() }
                .subscribe(Consumer {
                    // Other screens listening on RxBus get RecordSubmittedEvent before the dialog
                    // shows, and dismissing the dialog finishes this activity.
                    RxBus.getInstance().post(RecordSubmittedEvent())
                    val messageDialog = MessageDialog.create(this)
                    messageDialog.setOnDismissListener { finish() }
                    messageDialog.showMessage("您已提交备案成功", "", true)
                }, Consumer {
                    ToastUtils.showShort(it.message ?: "提交失败")
                }, Action { }, Consumer { addDisposable(it) })
    }


    /**
     * Feeds the three-level region picker: titles for province, city and county, a header layout
     * plus one item layout per level, and the matching text view id for each, with 0 for the
     * header.
     */
    private val linkageAdapter: LinkageView.LinkageAdapter = object : LinkageView.LinkageAdapter() {
        private val levelNames1 = arrayOf("省份", "城市", "区县")
        private var itemHeight: Int = 0
        private var paddingLeft: Int = 0
        override fun getTitles(): Array<String> {
            return levelNames1
        }

        override fun getLayoutIds(): IntArray {
            return intArrayOf(R.layout.layout_linkage_header,
                    R.layout.item_select_province,
                    R.layout.item_select_city,
                    R.layout.item_select_county)
        }

        override fun getViewIds(): IntArray {
            return intArrayOf(0, R.id.name, R.id.city_name, R.id.area_name)
        }

        // Each level loads from the choice above it: index 0 loads all provinces, 1 the cities of
        // the chosen province, 2 the counties of the chosen city. Data is passed with result -1;
        // an empty city or county list gives 3 with null; an error gives 1 for code "0009",
        // otherwise 2. If the level above has not the expected type, no request is made and the
        // callback is not called.
        override fun loadLevel(selects: Array<LinkageView.LinkageAdapter.LinkageItem?>, index: Int, callBack: LinkageView.LinkageAdapter.LinkageCallback) {
            if (index == 0) {
                val map = HashMap<String, Any>()
                HttpClient.request(ApiUrls.getAppHost() + "/crm/forms/json/province/queryAllProvinceList",
                        this, map, object : HttpCallback<ListResponse<ProvinceEntity>>() {


                    override fun onSuccess(baseResponse: ListResponse<ProvinceEntity>, call: Call, response: Response) {
                        callBack.onResult(-1, baseResponse.data)
                    }

                    override fun onError(code: String, message: String) {
                        callBack.onResult(if ("0009" == code) 1 else 2, null)
                    }
                })
            } else if (index == 1 && selects[0] is ProvinceEntity) {
                val map = HashMap<String, Any>()
                // A null province id is sent as an empty string.
                map["provinceid"] = (selects[0] as ProvinceEntity).provinceid ?: ""
                                HttpClient.request(ApiUrls.getAppHost() +
                                        "/crm/forms/json/city/queryAllCityByProvinceIdNoFilter",
                                        this, map, object : HttpCallback<ListResponse<LeaseCityEntity>>() {


                            override fun onSuccess(baseResponse: ListResponse<LeaseCityEntity>, call: Call, response: Response) {
                                if (baseResponse.data.isEmpty()) {
                                    callBack.onResult(3, null)
                                } else {
                                    callBack.onResult(-1, baseResponse.data)
                                }
                            }

                            override fun onError(code: String, message: String) {
                                callBack.onResult(if ("0009" == code) 1 else 2, null)
                            }
                        })
            } else if (index == 2 && selects[1] is LeaseCityEntity) {
                val map = HashMap<String, Any>()
                map["cityid"] = (selects[1] as LeaseCityEntity).cityid
                                HttpClient.request(ApiUrls.getAppHost() +
                                        "/crm/forms/json/county/queryAllCountyByCityIdNoFilter",
                                        this, map, object : HttpCallback<ListResponse<LeaseAreaEntity>>() {


                            override fun onSuccess(baseResponse: ListResponse<LeaseAreaEntity>, call: Call, response: Response) {
                                if (baseResponse.data.isEmpty()) {
                                    callBack.onResult(3, null)
                                } else {
                                    callBack.onResult(-1, baseResponse.data)
                                }
                            }

                            override fun onError(code: String, message: String) {
                                callBack.onResult(if ("0009" == code) 1 else 2, null)
                            }
                        })
            }

        }

        // All three ids are reset first, then set only for the levels that hold a selection. The
        // label joins names with a space and omits levels without an id: a province P and city C
        // with no county give "P C". The dialog is then dismissed, and any exception is printed
        // instead of thrown.
        override fun onSelectionChanged(selects: Array<LinkageView.LinkageAdapter.LinkageItem?>) {
            super.onSelectionChanged(selects)
            try {
                provinceId = null
                cityId = null
                countyId = null
                val province = selects[0] as? ProvinceEntity
                if (selects[0] != null) {
                    provinceId = province?.provinceid.toString()
                }
                val city = selects[1] as? LeaseCityEntity
                if (selects[1] != null) {
                    cityId = city?.cityid.toString()
                }
                val county = selects[2] as? LeaseAreaEntity
                if (selects[2] != null) {
                    countyId = county?.countyid.toString()
                }
                mTvSelectAddress.text = String.format("%s%s%s", if (provinceId == null) "" else province?.text,
                        if (cityId == null) "" else " " + city?.text,
                        if (countyId == null) "" else " " + county?.text)
                if (linkageDialog != null) {
                    linkageDialog!!.dismiss()
                }
            } catch (throwable: Exception) {
                println(throwable)
            }

        }

        // Expects all three levels to be chosen. The casts run before any field is assigned, so a
        // failed cast is caught with the ids, label and dialog left as they were.
        override fun onSelected(selects: Array<LinkageView.LinkageAdapter.LinkageItem?>) {
            try {
                val province = selects[0] as ProvinceEntity
                val city = selects[1] as LeaseCityEntity
                val county = selects[2] as LeaseAreaEntity
                provinceId = province.provinceid.toString()
                cityId = city.cityid.toString()
                countyId = county.countyid.toString()
                mTvSelectAddress.text = String.format("%s%s%s", if (provinceId == null) "" else province.text,
                        if (cityId == null) "" else " " + city.text,
                        if (countyId == null) "" else " " + county.text)
                if (linkageDialog != null) {
                    linkageDialog!!.dismiss()
                }
            } catch (throwable: Exception) {

            }

        }

        // The item height and left padding are read from resources on the first call and kept in
        // the adapter's fields for later rows. Each row is a plain TextView, full width and of
        // that fixed height, centred vertically.
        override fun createViewHolder(context: Context, parent: ViewGroup, level: Int): LinkageView.LinkageRecyclerAdapter.LinkageViewHolder {
            val textView = TextView(context)
            if (itemHeight == 0) {
                itemHeight = context.resources.getDimensionPixelOffset(R.dimen.select_item_height)
                paddingLeft = context.resources.getDimensionPixelOffset(R.dimen.padding_15)
            }
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setPadding(paddingLeft, 0, 0, 0)
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            return object : LinkageView.LinkageRecyclerAdapter.LinkageViewHolder(textView) {
                override fun getTextView(): TextView {
                    return itemView as TextView
                }
            }
        }
    }

    /**
     * photoType 0 updates the half photo and any other value the hand-held photo. On success the
     * list is cleared, the web URL is stored and shown, the add button is swapped for delete, and
     * one map is added. The attachment name joins the current millisecond count and the file name,
     * so 123 and a.png give 123a.png. aliyunAddress and picturePath both hold the raw returned
     * data.
     */
    @SuppressLint("CheckResult")
    private fun uploadImage(path: String, photoType: Int) {
        AuthRepository.uploadImage(File(path))
                .doOnSubscribe { showLoading() }
                .doAfterTerminate { hideLoading() }
                .subscribe(Consumer {
                    if (photoType == 0) { // 半身照
                        personalPhotoList.clear()
                        halfPhotoUrl = AppNavigator.toWebUrl(it.data)
                        ImageLoader2.loadDefault(this, halfPhotoUrl, mIvHalfPhoto)
                        mIvAddHalfPhoto.visibility = View.GONE
                        mIvHalfPhotoDelete.visibility = View.VISIBLE

                        val temp = HashMap<String, String>()
                        temp["path"] = path
                        temp["attachment"] = System.currentTimeMillis().toString() + File(path).name
                        temp["aliyunAddress"] = it.data
                        temp["picturePath"] = it.data
                        personalPhotoList.add(temp)
                    } else {// 手持身份证
                        handHeldPhotoList.clear()
                        handHeldPhotoUrl = AppNavigator.toWebUrl(it.data)
                        ImageLoader2.loadDefault(this, handHeldPhotoUrl, mIvHandIDPhoto)
                        mIvAddHandIDPhoto.visibility = View.GONE
                        mIvHandIDDelete.visibility = View.VISIBLE

                        val temp = HashMap<String, String>()
                        temp["path"] = path
                        temp["attachment"] = System.currentTimeMillis().toString() + File(path).name
                        temp["aliyunAddress"] = it.data
                        temp["picturePath"] = it.data
                        handHeldPhotoList.add(temp)
                    }
                }, Consumer {
                    // A failed upload leaves the old list, URL and buttons untouched and only
                    // shows a toast.
                    ToastUtils.showShort(it.message ?: "图片上传失败")
                }, Action { }, Consumer { addDisposable(it) })
    }

    /**
     * The photoType chosen here is passed unchanged to uploadImage. A camera shot is saved under
     * the current millisecond count plus .png, and the album picker allows one image, whose first
     * path is uploaded.
     */
    private fun pickImage(photoType: Int) {
        val dialog = PictureChoiceDialog.create(context)
        dialog.setListener(object : PictureChoiceDialog.OnPictureChoiceListener {
            override fun onCamera() {
                requestCamera(System.currentTimeMillis().toString() + ".png", object : BaseActivity.PathCallback {
                    override fun onPathResult(path: String) {
                        uploadImage(path, photoType)
                    }
                })
            }

            override fun onAlbum() {
                pickImages(ArrayList(), 1, object : BaseActivity.ImagesCallback {
                    override fun onImagesSelected(paths: MutableList<String>) {
                        uploadImage(paths[0], photoType)
                    }
                })
            }
        })
        dialog.showDialog()
    }

    /**
     * Both getters return the fields themselves, so a caller sees and can change the same lists
     * that submitRecord sends.
     */
    fun getPersonalPhotoList(): ArrayList<HashMap<String, String>> {
        return personalPhotoList
    }

    fun getHandHeldPhotoList(): ArrayList<HashMap<String, String>> {
        return handHeldPhotoList
    }
}
