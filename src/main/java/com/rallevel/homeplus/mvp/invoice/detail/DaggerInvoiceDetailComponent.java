package com.rallevel.homeplus.mvp.invoice.detail;

import dagger.internal.Preconditions;

/**
 * Each inject call builds a fresh presenter around the view the module supplies. Nothing is cached
 * between calls.
 */
public final class DaggerInvoiceDetailComponent implements ActivityComponent {
    private InvoiceDetailsViewModule appComponent;

    private DaggerInvoiceDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(InvoiceDetailsActivity activity) {
        injectActivity(activity);
    }

    private InvoiceDetailsActivity injectActivity(InvoiceDetailsActivity instance) {
        InvoiceDetailsView view = appComponent.getView();
        // A null view from the module fails here with NullPointerException, before any presenter
        // is created.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        InvoiceDetailActivityInjector.injectPresenter(instance, new InvoiceDetailsPresenterImpl(view));
        return instance;
    }

    public static final class Builder {
        private InvoiceDetailsViewModule appComponent;

        private Builder() {
        }

        public ActivityComponent build() {
            // build refuses to run without a module and throws IllegalStateException.
            if (appComponent == null) {
                throw new IllegalStateException(InvoiceDetailsViewModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerInvoiceDetailComponent(this);
        }

        public Builder appComponent(InvoiceDetailsViewModule appComponent) {
            // Passing null fails at once with NullPointerException rather than later at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
