// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_modify_withdraw_phone (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_modify_withdraw_phone

val android.app.Activity.mEtNewPhone: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtNewPhone)!!
val android.app.Activity.mEtOldPhone: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtOldPhone)!!
val android.app.Activity.mEtVerifyCode: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtVerifyCode)!!
val android.app.Activity.mTvFetchCode: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvFetchCode)!!
val android.app.Activity.mTvSure: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSure)!!
