/*
 * Creates the Google Pay component. builder lets a caller supply a GooglePayModule, create goes
 * straight to build with defaults, and build wraps the module in a new GooglePayComponentImpl.
 */
package com.garvatro.components.wallet.di;

import dagger.internal.Preconditions;

public final class DaggerGooglePayComponent {

    public static final class Builder {
        private GooglePayModule module;

        private Builder() {
        }

        public GooglePayComponent build() {
            // Falls back to a default module when none was supplied
            if (this.module == null) {
                this.module = new GooglePayModule();
            }
            return new GooglePayComponentImpl(this.module);
        }

        public Builder googlePayModule(GooglePayModule googlePayModule) {
            // A null argument is rejected here, so build's null check only fires when this setter
            // was never called.
            this.module = Preconditions.checkNotNull(googlePayModule);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static GooglePayComponent create() {
        return new Builder().build();
    }
}
