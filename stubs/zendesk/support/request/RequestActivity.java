// Stand-in for the Zendesk SDK's new-ticket screen (not served by any registry). Tickets are not
// sent anywhere: show() opens this plain screen, which lists the ticket it was given and the
// identity set on Zendesk.INSTANCE.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.core.Zendesk;
import zendesk.support.CustomField;

public class RequestActivity extends Activity {

    private static final String EXTRA_REQUEST = "zendesk.request";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Contact us\n" + getIntent().getStringExtra(EXTRA_REQUEST)
                + "\nidentity: " + Zendesk.INSTANCE.getIdentity());
        setContentView(text);
    }

    public static class Builder {

        private String subject;
        private String[] tags = new String[0];
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags = tags;
            return this;
        }

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        /**
         * Here show() only writes the subject, tags and fields into the screen's text; unlike the
         * Zendesk SDK's ticket screen, the user gets no box to type a message in.
         */
        public void show(Context context) {
            String request = "subject: " + subject + "\ntags: " + Arrays.toString(tags)
                    + "\nfields: " + customFields;
            context.startActivity(new Intent(context, RequestActivity.class).putExtra(EXTRA_REQUEST, request));
        }
    }
}
