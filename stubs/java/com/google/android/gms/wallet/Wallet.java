// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// members the app calls. Google Pay is a payment service outside this project.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {
    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }

    /**
     * The retired full-wallet API: Google no longer serves it, so a request is taken and never
     * answered.
     */
    public static final Payments Payments = new Payments();

    public static final class Payments {
        public void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
        }
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity, options.environment);
    }
}
