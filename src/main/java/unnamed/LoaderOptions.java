package unnamed;

/**
 * LoaderManager的初始化参数
 */
public class LoaderOptions {

    private final boolean debug;

    private LoaderOptions(Builder builder) {
        this.debug = builder.debug;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LoaderOptions build() {
            return new LoaderOptions(this);
        }
    }
}
