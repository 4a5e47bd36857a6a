// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_friends_and_me_new (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_friends_and_me_new

/**
 * Each getter looks the view up anew, without the plugin's cache, and !! throws on an absent view
 * where the plugin's property gives null.
 */
val android.app.Activity.mFakeStatusBar: android.view.View get() = findViewById(com.rallevel.homeplus.R.id.mFakeStatusBar)!!
val android.app.Activity.mFriendsAndMeIndicator: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(com.rallevel.homeplus.R.id.mFriendsAndMeIndicator)!!
val android.app.Activity.mFriendsAndMeVP: android.support.v4.view.ViewPager get() = findViewById(com.rallevel.homeplus.R.id.mFriendsAndMeVP)!!
val android.app.Activity.mIvBack: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvBack)!!
val android.app.Activity.mRlTitle: android.widget.RelativeLayout get() = findViewById(com.rallevel.homeplus.R.id.mRlTitle)!!
val android.app.Activity.mSlRoot: com.rallevel.homeplus.weiget.ScrollableLayout get() = findViewById(com.rallevel.homeplus.R.id.mSlRoot)!!
val android.app.Activity.mTvAllCoupons: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvAllCoupons)!!
val android.app.Activity.mTvCenter: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvCenter)!!
val android.app.Activity.mTvCouponsValue: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvCouponsValue)!!
val android.app.Activity.mTvRecommend: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRecommend)!!
val android.app.Activity.mTvScanCode: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvScanCode)!!
