// Stand-in for the Baidu mobads ad request parameters (not served by Maven Central).
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    private final int width;
    private final int height;

    private RequestParameters(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
