// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_invoice_info (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.activity_invoice_info

/**
 * Each property here calls findViewById on every read. Through !!, it throws a
 * NullPointerException when the activity's current content has no view with that id. The Kotlin
 * Android Extensions accessors instead cache views in the activity and return null for a missing
 * view. Only Activity receivers are declared here, while the plugin also offers these properties
 * on fragments and views.
 */
val android.app.Activity.buttonConfirm: android.widget.Button get() = findViewById(com.rallevel.homeplus.R.id.buttonConfirm)!!
val android.app.Activity.editInvoiceAddr: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editInvoiceAddr)!!
val android.app.Activity.editInvoiceBank: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editInvoiceBank)!!
val android.app.Activity.editInvoiceCard: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editInvoiceCard)!!
val android.app.Activity.editInvoiceTel: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editInvoiceTel)!!
val android.app.Activity.editInvoiceTitle: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editInvoiceTitle)!!
val android.app.Activity.editSendAddress: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editSendAddress)!!
val android.app.Activity.editTakerEmail: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editTakerEmail)!!
val android.app.Activity.editTakerPhone: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editTakerPhone)!!
val android.app.Activity.editTaxPayerID: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.editTaxPayerID)!!
val android.app.Activity.ivTaxQuestion: android.widget.ImageView get() = findViewById(com.rallevel.homeplus.R.id.ivTaxQuestion)!!
val android.app.Activity.llContainer: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.llContainer)!!
val android.app.Activity.llDepartmentInvoice: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.llDepartmentInvoice)!!
val android.app.Activity.mEtRemark: android.widget.EditText get() = findViewById(com.rallevel.homeplus.R.id.mEtRemark)!!
val android.app.Activity.mLlCompanyInvoice: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlCompanyInvoice)!!
val android.app.Activity.mLlCompanyInvoiceAccess: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlCompanyInvoiceAccess)!!
val android.app.Activity.mLlCompanyInvoiceType: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlCompanyInvoiceType)!!
val android.app.Activity.mLlPersonInvoice: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlPersonInvoice)!!
val android.app.Activity.mLlPersonInvoiceAccess: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlPersonInvoiceAccess)!!
val android.app.Activity.mLlSendAddress: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlSendAddress)!!
val android.app.Activity.mLlTakerEmail: android.widget.LinearLayout get() = findViewById(com.rallevel.homeplus.R.id.mLlTakerEmail)!!
val android.app.Activity.mTvCompanyInvoiceAccess: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvCompanyInvoiceAccess)!!
val android.app.Activity.mTvCompanyInvoiceArrow: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvCompanyInvoiceArrow)!!
val android.app.Activity.mTvCompanyInvoiceType: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvCompanyInvoiceType)!!
val android.app.Activity.mTvPersonInvoiceAccess: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvPersonInvoiceAccess)!!
val android.app.Activity.mTvPersonInvoiceArrow: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvPersonInvoiceArrow)!!
val android.app.Activity.mTvRemarkNum: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.mTvRemarkNum)!!
val android.app.Activity.mViewDivider: android.view.View get() = findViewById(com.rallevel.homeplus.R.id.mViewDivider)!!
val android.app.Activity.tvInvoiceAmount: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.tvInvoiceAmount)!!
val android.app.Activity.tvInvoiceContent: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.tvInvoiceContent)!!
val android.app.Activity.tvInvoiceDepartment: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.tvInvoiceDepartment)!!
val android.app.Activity.tvInvoiceExplain: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.tvInvoiceExplain)!!
val android.app.Activity.tvInvoicePerson: android.widget.TextView get() = findViewById(com.rallevel.homeplus.R.id.tvInvoicePerson)!!
