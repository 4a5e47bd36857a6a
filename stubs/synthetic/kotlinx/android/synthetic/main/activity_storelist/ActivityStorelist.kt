// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_storelist (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_storelist

val android.app.Activity.mDropMenu: com.rallevel.homeplus.weiget.DropDownMenu get() = findViewById(com.rallevel.homeplus.R.id.mDropMenu)!!
val android.app.Activity.mEtSearch: com.rallevel.homeplus.weiget.ClearEditText get() = findViewById(com.rallevel.homeplus.R.id.mEtSearch)!!
val android.app.Activity.mIvBack: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvBack)!!
val android.app.Activity.mTvHouseList: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvHouseList)!!
