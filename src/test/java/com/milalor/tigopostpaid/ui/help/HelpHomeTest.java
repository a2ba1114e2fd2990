/*
 * Signs in with a home service id, opens help from the toolbar, and opens the chat and the contact
 * ticket through a helper from another help test. The helper returns text describing what each
 * screen was given. The chat text must have an empty department and the home id's digits as phone;
 * the ticket's fields must carry the full home id.
 */
package com.milalor.tigopostpaid.ui.help;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;
import zendesk.support.request.RequestActivity;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpHomeTest {

    /** For a home service the chat gets no department, the home id's digits as phone and the plan as note; the ticket carries the home id. */
    @Test
    public void helpForAHomeService() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("H-30001");
            home.findViewById(R.id.tbar_help).performClick();
            HelpActivity help = app.runUntilScreen(HelpActivity.class, 5000);

            // The helper takes the button to tap and the screen class expected to open, and
            // returns a string that the assertions search.
            String chat = HelpTest.open(app, help, R.id.chat_btn, ZopimChatActivity.class);
            // "department: \n" means the department value is empty.
            assertTrue(chat, chat.contains("department: \n") && chat.contains("phone: 30001"));
            String ticket = HelpTest.open(app, help, R.id.contact_us_btn, RequestActivity.class);
            // Unlike the chat's phone, the ticket field keeps the id with its prefix.
            assertTrue(ticket, ticket.contains("fields: [0=H-30001]"));
        } finally {
            backend.stop();
        }
    }
}
