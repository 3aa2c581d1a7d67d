/*
 * Immutable options built through Builder. The builder's debug flag is false unless set, and it is
 * copied into the final field at build time, so later builder changes don't affect options already
 * built.
 */
package unnamed;

/** Options of the remote content loader (LoaderManager.init). */
public class LoaderOptions {
    public final boolean debug;

    private LoaderOptions(Builder builder) {
        this.debug = builder.debug;
    }

    public static Builder builder() {
        return new Builder();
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
