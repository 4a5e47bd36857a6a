// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_bind_house (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_bind_house

val android.app.Activity.mIvBackground: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvBackground)!!
val android.app.Activity.mIvQrCode: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvQrCode)!!
val android.app.Activity.mRlContent: android.widget.RelativeLayout get() = findViewById(com.rallevel.homeplus.R.id.mRlContent)!!
val android.app.Activity.mTvSavePic: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSavePic)!!
