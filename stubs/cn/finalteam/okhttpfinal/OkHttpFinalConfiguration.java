// Stand-in for okhttpfinal (not served by the registry): only the members this app calls.
package cn.finalteam.okhttpfinal;

/** Settings handed to OkHttpFinal.init(). */
public class OkHttpFinalConfiguration {

    final boolean debug;
    final long timeoutMillis;

    private OkHttpFinalConfiguration(Builder builder) {
        this.debug = builder.debug;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        private boolean debug;
        private long timeoutMillis = 30000L;

        /** Logs each request and its answer. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
