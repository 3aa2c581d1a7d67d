// Stand-in for the Pangle content SDK start options (not served by Maven Central).
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    final boolean debug;

    private DPSdkConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
