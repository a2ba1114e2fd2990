/*
 * Robolectric test that signs a mobile line in against a local backend, opens help from the home
 * toolbar and checks each of the three help entries by the texts its screen shows. It ends by
 * checking that close finishes help. The open helper clicks one button, waits for the screen it
 * should start, gathers that screen's visible texts and finishes it, so every button is clicked
 * from help.
 */
package com.milalor.tigopostpaid.ui.help;

import android.app.Activity;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** The toolbar's help icon opens help: FAQ without contact-us, chat for the line (tags, department, phone), a ticket with the line as client id; close leaves. */
    @Test
    public void helpForAMobileLine() throws Exception {
        // The backend is stopped in finally, so a failed assertion does not leave it running for
        // the next test.
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            home.findViewById(R.id.tbar_help).performClick();
            HelpActivity help = app.runUntilScreen(HelpActivity.class, 5000);
            assertTrue(AppDriver.visibleTexts(help).containsAll(List.of("Frequently asked questions", "Chat with us", "Contact us")));

            String faq = open(app, help, R.id.help_btn, HelpCenterActivity.class);
            assertTrue(faq, faq.contains("contactUsButtonVisible=false"));
            String chat = open(app, help, R.id.chat_btn, ZopimChatActivity.class);
            assertTrue(chat, chat.contains("department: Honduras - B2C") && chat.contains("tags: [android, postpaid, seccion_ayuda]")
                    && chat.contains("phone: 50499990001"));
            String ticket = open(app, help, R.id.contact_us_btn, RequestActivity.class);
            // The client id appears as the line number closing a bracketed key=value entry, so the
            // match includes the "=" and the "]".
            assertTrue(ticket, ticket.contains("tags: [android, postpaid]") && ticket.contains("=50499990001]"));

            help.findViewById(R.id.close_btn).performClick();
            assertTrue(help.isFinishing());
        } finally {
            backend.stop();
        }
    }

    static String open(AppDriver app, HelpActivity help, int button, Class<? extends Activity> screen) {
        help.findViewById(button).performClick();
        Activity shown = app.runUntilScreen(screen, 5000);
        String text = String.join("\n", AppDriver.visibleTexts(shown));
        // Finishing the screen and then running the app for 100 ms makes help current again before
        // the caller clicks its next button.
        shown.finish();
        app.run(100);
        return text;
    }
}
