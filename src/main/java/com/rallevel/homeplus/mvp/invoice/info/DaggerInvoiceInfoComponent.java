/*
 * Wires the invoice info screen. The Builder must receive an InvoiceInfoViewHolder. Each inject()
 * call then pulls the view out of that holder, builds a new InvoiceInfoPresenterImpl around it and
 * hands it to InvoiceInfoActivityInjector, which writes it into the activity's field.
 */
package com.rallevel.homeplus.mvp.invoice.info;

import dagger.internal.Preconditions;

public final class DaggerInvoiceInfoComponent implements InvoiceInfoComponent {
    private InvoiceInfoViewHolder invoiceInfoViewHolder;

    private DaggerInvoiceInfoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.invoiceInfoViewHolder = builder.invoiceInfoViewHolder;
    }

    @Override
    public void inject(InvoiceInfoActivity activity) {
        injectActivity(activity);
    }

    /**
     * The view is read from the holder when inject() runs, not when the component is built, so the
     * presenter gets whatever view the holder returns at that moment. A null view is rejected with
     * a NullPointerException.
     */
    private InvoiceInfoActivity injectActivity(InvoiceInfoActivity instance) {
        InvoiceInfoView invoiceInfoView = invoiceInfoViewHolder.getInvoiceInfoView();
        Preconditions.checkNotNull(invoiceInfoView, "Cannot return null from a non-@Nullable @Provides method");
        InvoiceInfoActivityInjector.injectPresenter(instance, new InvoiceInfoPresenterImpl(invoiceInfoView));
        return instance;
    }

    public static final class Builder {
        private InvoiceInfoViewHolder invoiceInfoViewHolder;

        private Builder() {
        }

        public InvoiceInfoComponent build() {
            if (invoiceInfoViewHolder == null) {
                throw new IllegalStateException(InvoiceInfoViewHolder.class.getCanonicalName() + " must be set");
            }
            return new DaggerInvoiceInfoComponent(this);
        }

        /**
         * Passing null fails at once, and build() throws IllegalStateException if this setter was
         * never called.
         */
        public Builder invoiceInfoViewHolder(InvoiceInfoViewHolder invoiceInfoViewHolder) {
            this.invoiceInfoViewHolder = Preconditions.checkNotNull(invoiceInfoViewHolder);
            return this;
        }
    }
}
