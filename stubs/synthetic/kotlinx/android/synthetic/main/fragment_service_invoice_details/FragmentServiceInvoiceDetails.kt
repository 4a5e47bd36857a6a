// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_service_invoice_details (its compiler plugin no longer runs): each property is a findViewById of the R id.
package kotlinx.android.synthetic.main.fragment_service_invoice_details

val android.app.Activity.invoiceDetailsRecyclerView: com.jcodecraeer.xrecyclerview.XRecyclerView get() = findViewById(com.rallevel.homeplus.R.id.invoiceDetailsRecyclerView)!!
val android.app.Activity.loading_layout: com.rallevel.homepluslib.widget.LoadingLayout get() = findViewById(com.rallevel.homeplus.R.id.loading_layout)!!
