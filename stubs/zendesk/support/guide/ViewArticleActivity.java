// Stand-in for the Zendesk SDK's article screen (not served by any registry). The app only builds
// its settings, which are passed on to the help centre screen.
package zendesk.support.guide;

import zendesk.commonui.UiConfig;

public final class ViewArticleActivity {

    private ViewArticleActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public UiConfig config() {
            final boolean visible = contactUsButtonVisible;
            return new UiConfig() {
                @Override
                public String toString() {
                    return "article contactUsButtonVisible=" + visible;
                }
            };
        }
    }
}
