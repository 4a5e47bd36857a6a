/*
 * Shows a store list under a three-tab drop-down menu and acts as the ShelfView for every panel.
 * It hands all of them one shared RentListRequest, which they edit in place before calling
 * refreshShelf to reload the list panel. A keyboard search stores the trimmed text in the
 * request's buildName but waits to reload until the soft keyboard reports a height of zero, and
 * searchPending links those two callbacks. On destroy, the requests of the feature panel are
 * cancelled.
 */
package com.rallevel.homeplus.ui.activity.store

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.activity.house.FirstTab
import com.rallevel.homeplus.ui.activity.house.RentNewActivity
import com.rallevel.homeplus.ui.activity.house.HouseFilterPanel
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.ClearEditText
import kotlinx.android.synthetic.main.activity_storelist.*
import org.jetbrains.anko.startActivity

class StoreListActivity : BaseActivity(), ShelfView {
    private var listPanel: StoreListView? = null
    private var featureTab: HouseFilterPanel? = null
    /**
     * Set by the search action and cleared once the keyboard-hidden callback has refreshed, so
     * that callback reloads only after a search.
     */
    private var searchPending: Boolean = false
    /**
     * A single request object that every panel reaches through getRentRequest and mutates
     * directly.
     */
    private var request: RentListRequest = RentListRequest()

    /**
     * Creates the area, feature and price popups plus the list panel. popupViews is filled in the
     * same order as titles.
     */
    private fun setupDropDownMenu() {
        val titles = ArrayList<String>()
        titles.add("区域")
        titles.add("特色")
        titles.add("价格")

        val popupViews = ArrayList<View>()
        val popupFlexible = FirstTab().createView(this,
                mDropMenu, titles[0],
                SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName,
                this)

        // Unlike the other panels, this one is kept in a field so onDestroy can cancel its
        // requests.
        featureTab = HouseFilterPanel()
        featureTab?.setFeatured(true)
        val featureFlexible = featureTab?.createView(this, mDropMenu,
                titles[1], SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName, this)

        val priceMenu = PriceFilterMenu()
        val priceFlexible = priceMenu.createView(this, mDropMenu, this)

        listPanel = StoreListView()
        val content = listPanel?.createView(this, this)


        popupViews.add(popupFlexible)
        popupViews.add(featureFlexible!!)
        popupViews.add(priceFlexible)

        mDropMenu?.setDropDownMenu(titles, popupViews, content!!)
    }

    override fun getRentRequest(): RentListRequest = request

    /**
     * Both lists are new and empty on each call, so this screen supplies no flex values and no
     * shelf houses.
     */
    override fun getFlexValues(): ArrayList<HouseFlexValuesEntity> = arrayListOf()

    override fun getShelfHouses(): ArrayList<ShelfHouseEntity> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_storelist

    override fun initData() {
    }

    override fun initViews() {
        setupDropDownMenu()
    }

    override fun initParams() {
    }

    override fun bindViewListeners() {
        super.bindViewListeners()

        mIvBack.setOnClickListener { finish() }
        mTvHouseList.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "房源")
            startActivity<RentNewActivity>("showMap" to false)
        }

        mEtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returns true for every action, so the editor event counts as handled even when it is
            // not a search. Only the search action writes buildName and arms the deferred refresh.
            override fun onEditorAction(textView: TextView?, keycode: Int, keyevent: KeyEvent?): Boolean {
                //软键盘的搜索按钮对应的keycode=3
                if (keycode == EditorInfo.IME_ACTION_SEARCH) {
                    getRentRequest().buildName = mEtSearch.text.toString().trim()
                    searchPending = true
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, mEtSearch.text.toString().trim())
                    // The reload does not happen here. It happens once the keyboard listener below
                    // sees a height of 0.
                    KeyboardUtils.hideSoftInput(this@StoreListActivity)
                }
                return true
            }
        })

        mEtSearch.setOnClearListener(object : ClearEditText.ClearListener {
            override fun onClear() {
                // After the text is cleared, focus goes back to the box so typing can resume.
                mEtSearch.requestFocus()
            }
        })

        //监听键盘高度变化，来判断是否搜索
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                // A height of 0 means the keyboard is hidden. Focus is dropped every time, but the
                // list reloads only when a search has set searchPending.
                if (height == 0) {
                    mEtSearch.clearFocus()
                    if (searchPending) {
                        refreshShelf()
                        searchPending = false
                    }
                }
            }
        })
    }

    override fun refreshShelf() {
        // Does nothing until setupDropDownMenu has created listPanel.
        listPanel?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        featureTab?.cancelRequests()
    }
}
