// Stand-in for the Zopim (Zendesk Chat) SDK's com.zopim.android.sdk.api.ZopimChat (not served by
// any registry). Chat is not rebuilt: this keeps the chat set-up and visitor info the app gives,
// which ZopimChatActivity shows.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;
import com.zopim.android.sdk.prechat.PreChatForm;

import java.util.Arrays;

public final class ZopimChat {

    private static DefaultConfig config;
    private static VisitorInfo visitorInfo;

    private ZopimChat() {
    }

    /**
     * Here init only stores a new config built from the key, replacing any earlier one; unlike the
     * Zopim SDK, no chat account is contacted with it.
     */
    public static DefaultConfig init(String accountKey) {
        config = new DefaultConfig(accountKey);
        return config;
    }

    public static DefaultConfig getConfig() {
        return config;
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static class DefaultConfig {

        private final String accountKey;
        private PreChatForm preChatForm;
        private EmailTranscript emailTranscript;
        private String department;
        private String[] tags = new String[0];

        DefaultConfig(String accountKey) {
            this.accountKey = accountKey;
        }

        public DefaultConfig preChatForm(PreChatForm form) {
            preChatForm = form;
            return this;
        }

        public DefaultConfig emailTranscript(EmailTranscript transcript) {
            emailTranscript = transcript;
            return this;
        }

        public DefaultConfig department(String department) {
            this.department = department;
            return this;
        }

        public DefaultConfig tags(String... tags) {
            this.tags = tags;
            return this;
        }

        @Override
        public String toString() {
            return "account: " + accountKey + "\ndepartment: " + department + "\ntags: "
                    + Arrays.toString(tags) + "\npre-chat form: " + preChatForm
                    + "\nemail transcript: " + emailTranscript;
        }
    }
}
