// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_renter_list (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_renter_list

val android.app.Activity.loading_layout: com.rallevel.homepluslib.widget.LoadingLayout get() = findViewById(com.rallevel.homeplus.R.id.loading_layout)!!
val android.app.Activity.mRcvRenter: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById(com.rallevel.homeplus.R.id.mRcvRenter)!!
