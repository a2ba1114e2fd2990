// Stand-in for the Zendesk SDK's zendesk.commonui.UiConfig (not served by any registry): settings
// handed from one help-centre screen to the next.
package zendesk.commonui;

public interface UiConfig {
}
