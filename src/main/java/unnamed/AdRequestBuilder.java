/*
 * Builds an immutable snapshot of a load request through its nested Builder: the builder gathers a
 * key, urls, timeout, limit and listener, and build() copies them into final fields. Later changes
 * to the builder do not touch a request already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request to load remote resources under one key (a position id): the urls, a timeout, a count limit
 * and the listener told when they are loaded. Handed to {@link LoaderManager}.
 */
public class AdRequestBuilder {

    private final String key;
    private final List<String> urls;
    private final int timeout;
    private final int limit;
    private final LoadListener listener;

    private AdRequestBuilder(Builder builder) {
        this.key = builder.key;
        // Copying before wrapping cuts the link to the builder's list, and the wrapper makes any
        // change through getUrls() throw UnsupportedOperationException.
        this.urls = Collections.unmodifiableList(new ArrayList<>(builder.urls));
        this.timeout = builder.timeout;
        this.limit = builder.limit;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String key) {
        return new Builder(key);
    }

    /**
     * Same as newBuilder; both start a fresh Builder for the key.
     */
    public static Builder of(String key) {
        return new Builder(key);
    }

    public String getKey() {
        return key;
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getLimit() {
        return limit;
    }

    public LoadListener getListener() {
        return listener;
    }

    public static class Builder {
        private final String key;
        private final List<String> urls = new ArrayList<>();
        /**
         * Timeout and limit stay 0 when their setters are never called.
         */
        private int timeout;
        private int limit;
        private LoadListener listener;

        private Builder(String key) {
            this.key = key;
        }

        public Builder addUrl(String url) {
            // Null urls are dropped; duplicates are kept, in the order added.
            if (url != null) {
                urls.add(url);
            }
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setListener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a separate request, so one builder can yield several, each with the urls
         * added so far.
         */
        public AdRequestBuilder build() {
            return new AdRequestBuilder(this);
        }
    }
}
