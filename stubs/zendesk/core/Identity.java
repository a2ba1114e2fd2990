// Stand-in for the Zendesk SDK's zendesk.core.Identity (not served by any registry): who the help
// centre user is.
package zendesk.core;

public interface Identity {
}
