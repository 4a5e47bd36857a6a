// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_my_qr_code (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_my_qr_code

val android.app.Activity.mTvSavePic: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSavePic)!!
val android.app.Activity.mWebView: android.webkit.WebView get() = findViewById(com.rallevel.homeplus.R.id.mWebView)!!
val android.app.Activity.progressbar: android.widget.ProgressBar get() = findViewById(com.rallevel.homeplus.R.id.progressbar)!!
