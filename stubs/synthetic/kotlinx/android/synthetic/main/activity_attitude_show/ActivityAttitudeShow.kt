// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_attitude_show (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_attitude_show

val android.app.Activity.mRcvList: android.support.v7.widget.RecyclerView get() = findViewById(com.rallevel.homeplus.R.id.mRcvList)!!
val android.app.Activity.mRefreshLayout: com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout get() = findViewById(com.rallevel.homeplus.R.id.mRefreshLayout)!!
