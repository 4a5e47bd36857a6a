// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_sign_or_life (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_sign_or_life

val android.app.Activity.mLoadingLayout: com.rallevel.homepluslib.widget.LoadingLayout get() = findViewById(com.rallevel.homeplus.R.id.mLoadingLayout)!!
val android.app.Activity.mRcvList: android.support.v7.widget.RecyclerView get() = findViewById(com.rallevel.homeplus.R.id.mRcvList)!!
val android.app.Activity.mRefreshLayout: com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout get() = findViewById(com.rallevel.homeplus.R.id.mRefreshLayout)!!
val android.app.Activity.mTitleBar: com.rallevel.homepluslib.widget.TitleView get() = findViewById(com.rallevel.homeplus.R.id.mTitleBar)!!
