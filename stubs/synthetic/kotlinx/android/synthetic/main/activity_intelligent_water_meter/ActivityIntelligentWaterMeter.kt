// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_intelligent_water_meter (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_intelligent_water_meter

val android.app.Activity.my_water_recyclerview: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById(com.rallevel.homeplus.R.id.my_water_recyclerview)!!
