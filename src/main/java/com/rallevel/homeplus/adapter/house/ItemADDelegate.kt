/*
 * Shows the advertisement row of a mixed rent list, for entities whose itemType is 14. On each
 * bind the delegate sets up the row's Banner: margins, a three-second delay, an image loader that
 * builds padded rounded image views and loads them through Glide, and a page listener. When a page
 * is selected, the listener records a tracking event and opens the matching entry of
 * houseActivityList. Images come from bannerList, but navigation reads houseActivityList at the
 * same position, so the two lists must line up index for index.
 */
package com.rallevel.homeplus.adapter.house

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListEntity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homepluslib.utils.ScreenUtils2
import com.rallevel.homepluslib.widget.banner.Banner
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 广告
 */
class ItemADDelegate : ItemViewDelegate<RentListEntity> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.house_item_ad
    }

    override fun isForViewType(
        entity: RentListEntity?,
        position: Int
    ): Boolean {
        // Only itemType 14 selects this delegate, and a null entity is rejected before the field
        // is read.
        return entity != null && entity.itemType == 14
    }

    private class BannerClickListener(
        private val entity: RentListEntity,
        private val banner: Banner
    ) : OnPageSelectListener {
        /**
         * The position indexes houseActivityList directly, so that list needs at least position +
         * 1 entries. The position is reported one-based: the first page (0) is tracked as 1.
         */
        override fun onPageSelected(position: Int) {
            //神策
            SensorDataHelper.trackAppClickWithPosition(
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.AD_MODULE.moduleName,
                entity.houseActivityList[position].title,
                position + 1
            )
            AppNavigator.openChannel(banner.context, entity.houseActivityList[position], null)
        }
    }

    override fun convert(
        holder: ViewHolder,
        data: RentListEntity,
        position: Int
    ) {
        //广告
        val mBanner = holder.getView<Banner>(R.id.banner_ad)
        mBanner.setDelayTime(3000)
        // The cast requires the banner's parent to be a LinearLayout. The 15dp top and 10dp bottom
        // margins are written into the existing params object, not set through setLayoutParams.
        val layoutParams = mBanner.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(
            0,
            ScreenUtils2.dp2px(
                mBanner.context,
                15f
            ), 0, ScreenUtils2.dp2px(mBanner.context, 10f)
        )
        // A new loader object is created on every bind and handed to the banner.
        mBanner.setImageLoader(object : ImageLoader() {
            override fun createImageView(context: Context): ImageView {
                // Every page view gets 20dp of left and right padding and a 2dp corner radius.
                val itemImage = RoundedImageView(context)
                itemImage.setPadding(
                    ScreenUtils2.dp2px(mBanner.context, 20f),
                    0, ScreenUtils2.dp2px(mBanner.context, 20f), 0
                )
                itemImage.cornerRadius = ScreenUtils2.dp2px(
                    context, 2f
                ).toFloat()
                return itemImage
            }

            override fun displayImage(
                context: Context,
                path: Any,
                imageView: ImageView
            ) {
                val request = Glide.with(context).load(path)
                // The image is requested at 670 by 140 pixels whatever the view's size, and the
                // placeholder shape shows until it loads.
                request.override(670, 140)
                request.placeholder(R.drawable.shape_ad_default_picture)
                request.into(imageView)
            }
        })
        // The listener and the images are set before start(), so the banner has everything it
        // needs when it begins.
        mBanner.setOnPageSelectListener(BannerClickListener(data, mBanner))
        mBanner.setImages(data.bannerList)
        mBanner.start()
    }

}
