// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_my_door_lock (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.fragment_my_door_lock

val android.app.Activity.loading_layout: com.rallevel.homepluslib.widget.LoadingLayout get() = findViewById(com.rallevel.homeplus.R.id.loading_layout)!!
val android.app.Activity.mRcvList: android.support.v7.widget.RecyclerView get() = findViewById(com.rallevel.homeplus.R.id.mRcvList)!!
val android.app.Activity.mRefreshLayout: com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout get() = findViewById(com.rallevel.homeplus.R.id.mRefreshLayout)!!
