package com.bugtags.library;

/**
 * Stand-in for the Bugtags SDK, which no registry serves: its options, which the stand-in
 * ignores.
 */
public class BugtagsOptions {
    public static class Builder {
        public Builder trackingLocation(boolean on) {
            return this;
        }

        public Builder trackingCrashLog(boolean on) {
            return this;
        }

        public Builder trackingConsoleLog(boolean on) {
            return this;
        }

        public Builder trackingUserSteps(boolean on) {
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions();
        }
    }
}
