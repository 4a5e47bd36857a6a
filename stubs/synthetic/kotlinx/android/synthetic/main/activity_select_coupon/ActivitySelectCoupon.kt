// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_select_coupon (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_select_coupon

val android.app.Activity.bt_confirm: android.widget.Button get() = findViewById(com.rallevel.homeplus.R.id.bt_confirm)!!
val android.app.Activity.xrecyclerview: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById(com.rallevel.homeplus.R.id.xrecyclerview)!!
