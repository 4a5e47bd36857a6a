// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_bind_mobile (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_bind_mobile

val android.app.Activity.mEtCode: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtCode)!!
val android.app.Activity.mEtPhone: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtPhone)!!
val android.app.Activity.mIvAvatar: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvAvatar)!!
val android.app.Activity.mTvBindInfo: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvBindInfo)!!
val android.app.Activity.mTvBindPhone: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvBindPhone)!!
val android.app.Activity.mTvFetchCode: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvFetchCode)!!
val android.app.Activity.mTvPrivate: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvPrivate)!!
