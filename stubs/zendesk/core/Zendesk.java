// Stand-in for the Zendesk SDK's zendesk.core.Zendesk (not served by any registry). The help
// centre is not rebuilt: this keeps the identity the app sets, which the request screen shows.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
