// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_renter_details (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_renter_details

/**
 * As with the other layouts, each read repeats findViewById with no cache and throws through !!
 * when the id is absent. The plugin's accessors instead cache the view and yield null. Only an
 * Activity receiver is given.
 */
val android.app.Activity.loading_layout: com.rallevel.homepluslib.widget.LoadingLayout get() = findViewById(com.rallevel.homeplus.R.id.loading_layout)!!
val android.app.Activity.mEtDetailsAddress: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtDetailsAddress)!!
val android.app.Activity.mIvAddHalfPhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvAddHalfPhoto)!!
val android.app.Activity.mIvAddHandIDPhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvAddHandIDPhoto)!!
val android.app.Activity.mIvHalfPhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvHalfPhoto)!!
val android.app.Activity.mIvHalfPhotoDelete: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvHalfPhotoDelete)!!
val android.app.Activity.mIvHandIDDelete: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvHandIDDelete)!!
val android.app.Activity.mIvHandIDPhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvHandIDPhoto)!!
val android.app.Activity.mIvNegativePhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvNegativePhoto)!!
val android.app.Activity.mIvPositivePhoto: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.mIvPositivePhoto)!!
val android.app.Activity.mTvAccountDot: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvAccountDot)!!
val android.app.Activity.mTvAddressDot: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvAddressDot)!!
val android.app.Activity.mTvHalfPicTitle: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvHalfPicTitle)!!
val android.app.Activity.mTvHalfTips: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvHalfTips)!!
val android.app.Activity.mTvHandIDTips: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvHandIDTips)!!
val android.app.Activity.mTvNationDot: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvNationDot)!!
val android.app.Activity.mTvRecordStatus: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRecordStatus)!!
val android.app.Activity.mTvRenterIDNo: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRenterIDNo)!!
val android.app.Activity.mTvRenterIDType: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRenterIDType)!!
val android.app.Activity.mTvRenterName: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRenterName)!!
val android.app.Activity.mTvRenterPhone: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRenterPhone)!!
val android.app.Activity.mTvSelectAddress: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSelectAddress)!!
val android.app.Activity.mTvSelectNation: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSelectNation)!!
val android.app.Activity.mTvSubmit: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvSubmit)!!
