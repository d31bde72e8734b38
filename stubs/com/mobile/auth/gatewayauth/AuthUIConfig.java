// Stand-in for AuthUIConfig of the one-tap phone number sign-in SDK (gatewayauth, not served by any
// registry): the sign-in page's look. The stand-in shows no page, so it only keeps the values.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    private final boolean switchAccHidden;
    private final boolean statusBarHidden;
    private final int sloganOffsetY;
    private final int numFieldOffsetY;
    private final int privacyOffsetY_B;
    private final int logBtnOffsetY_B;

    private AuthUIConfig(Builder b) {
        switchAccHidden = b.switchAccHidden;
        statusBarHidden = b.statusBarHidden;
        sloganOffsetY = b.sloganOffsetY;
        numFieldOffsetY = b.numFieldOffsetY;
        privacyOffsetY_B = b.privacyOffsetY_B;
        logBtnOffsetY_B = b.logBtnOffsetY_B;
    }

    public static class Builder {
        private boolean switchAccHidden;
        private boolean statusBarHidden;
        private int sloganOffsetY = -1;
        private int numFieldOffsetY = -1;
        private int privacyOffsetY_B = -1;
        private int logBtnOffsetY_B = -1;

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            statusBarHidden = hidden;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            sloganOffsetY = offsetY;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            privacyOffsetY_B = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            logBtnOffsetY_B = offsetY;
            return this;
        }

        /**
         * create only keeps the values; nothing in this stub reads them back or lays out a page,
         * whereas the real config shapes the one-tap sign-in page.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
