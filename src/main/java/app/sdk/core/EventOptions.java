/*
 * Builder collects six flags with defaults: cached off and the rest on. build hands the builder to
 * the EventOptions constructor, which reads every flag through the static getters but keeps only
 * cached and sample.
 */
package app.sdk.core;

public final class EventOptions {

    public final boolean cached;
    public final boolean sample;

    public EventOptions(Builder builder) {
        cached = Builder.isCached(builder);
        // These four results are discarded; only cached and sample survive in the built object.
        Builder.isEnabled(builder);
        Builder.isRetry(builder);
        Builder.isUpload(builder);
        Builder.isReport(builder);
        sample = Builder.isSample(builder);
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isSample() {
        return sample;
    }

    public static final class Builder {

        /**
         * Only setCached changes this flag.
         */
        public boolean cached = false;
        public boolean enabled = true;

        public boolean retry = true;
        public boolean upload = true;
        public boolean report = true;

        /**
         * No builder method changes sample, so a built EventOptions has sample true unless the
         * field is written directly.
         */
        public boolean sample = true;

        public EventOptions build() {
            return new EventOptions(this);
        }

        public Builder disable() {
            this.enabled = false;
            return this;
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }



        public Builder noReport() {
            this.report = false;
            return this;
        }

        public static boolean isReport(Builder builder) {
            return builder.report;
        }

        public static boolean isUpload(Builder builder) {
            return builder.upload;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static boolean isCached(Builder builder) {
            return builder.cached;
        }

        public static boolean isSample(Builder builder) {
            return builder.sample;
        }

        public static boolean isRetry(Builder builder) {
            return builder.retry;
        }
    }
}
