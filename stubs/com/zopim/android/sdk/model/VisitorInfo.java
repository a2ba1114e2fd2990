// Stand-in for the Zopim SDK's com.zopim.android.sdk.model.VisitorInfo (not served by any
// registry): who the chat visitor is.
package com.zopim.android.sdk.model;

public class VisitorInfo {

    private final String name;
    private final String email;
    private final String phoneNumber;
    private final String note;

    private VisitorInfo(Builder builder) {
        name = builder.name;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        note = builder.note;
    }

    @Override
    public String toString() {
        return "name: " + name + "\nemail: " + email + "\nphone: " + phoneNumber + "\nnote: " + note;
    }

    public static class Builder {

        private String name;
        private String email;
        private String phoneNumber;
        private String note;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
