// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_all_reply (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_all_reply

val android.app.Activity.detail_root_view: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.detail_root_view)!!
val android.app.Activity.mEditReply: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEditReply)!!
val android.app.Activity.mRcvReply: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById(com.rallevel.homeplus.R.id.mRcvReply)!!
val android.app.Activity.mRlReply: android.widget.RelativeLayout get() = findViewById(com.rallevel.homeplus.R.id.mRlReply)!!
val android.app.Activity.mTvReplySend: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvReplySend)!!
val android.app.Activity.titleBar: com.rallevel.homepluslib.widget.TitleView get() = findViewById(com.rallevel.homeplus.R.id.titleBar)!!
