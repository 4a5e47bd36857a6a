/*
 * Builds the injector for the invoice detail screen. A Builder must be given an
 * InvoiceDetailsViewModule before build(). After that, inject() takes the view from that module,
 * wraps it in a new InvoiceDetailsPresenterImpl and stores it on the activity through
 * InvoiceDetailActivityInjector.
 */
package com.rallevel.homeplus.mvp.invoice.detail;

import dagger.internal.Preconditions;

public final class DaggerInvoiceDetailComponent implements ActivityComponent {
    private InvoiceDetailsViewModule invoiceDetailsViewModule;

    private DaggerInvoiceDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.invoiceDetailsViewModule = builder.invoiceDetailsViewModule;
    }

    @Override
    public void inject(InvoiceDetailsActivity activity) {
        injectActivity(activity);
    }

    /**
     * Each call creates a fresh presenter, so injecting the same activity twice replaces its
     * earlier presenter. A null view from the module fails here with a NullPointerException and
     * never reaches the presenter.
     */
    private InvoiceDetailsActivity injectActivity(InvoiceDetailsActivity instance) {
        InvoiceDetailsView view = invoiceDetailsViewModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        InvoiceDetailActivityInjector.injectPresenter(instance, new InvoiceDetailsPresenterImpl(view));
        return instance;
    }

    public static final class Builder {
        private InvoiceDetailsViewModule invoiceDetailsViewModule;

        private Builder() {
        }

        /**
         * build() throws IllegalStateException if the module was never set.
         */
        public ActivityComponent build() {
            if (invoiceDetailsViewModule == null) {
                throw new IllegalStateException(InvoiceDetailsViewModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerInvoiceDetailComponent(this);
        }

        public Builder invoiceDetailsViewModule(InvoiceDetailsViewModule invoiceDetailsViewModule) {
            this.invoiceDetailsViewModule = Preconditions.checkNotNull(invoiceDetailsViewModule);
            return this;
        }
    }
}
