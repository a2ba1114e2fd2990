// Stand-in for the Zendesk SDK's help centre screen (not served by any registry). The help centre
// is not rebuilt: show() opens this plain screen, which lists the settings it was given.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

import zendesk.commonui.UiConfig;

public class HelpCenterActivity extends Activity {

    private static final String EXTRA_SETTINGS = "zendesk.help_center.settings";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Help centre\n" + getIntent().getStringExtra(EXTRA_SETTINGS));
        setContentView(text);
    }

    public static class Builder {

        private boolean categoriesCollapsed;
        private boolean contactUsButtonVisible = true;

        public Builder withCategoriesCollapsed(boolean collapsed) {
            categoriesCollapsed = collapsed;
            return this;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        /**
         * Here show() only turns the two flags and each config's toString into text for this
         * screen; unlike the Zendesk SDK, no help-centre articles are fetched.
         */
        public void show(Context context, UiConfig... configs) {
            String settings = "categoriesCollapsed=" + categoriesCollapsed
                    + "\ncontactUsButtonVisible=" + contactUsButtonVisible
                    + "\n" + Arrays.toString(configs);
            context.startActivity(new Intent(context, HelpCenterActivity.class).putExtra(EXTRA_SETTINGS, settings));
        }
    }
}
