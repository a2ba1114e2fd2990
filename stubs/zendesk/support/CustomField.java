// Stand-in for the Zendesk SDK's zendesk.support.CustomField (not served by any registry): a
// ticket field id and its value.
package zendesk.support;

public class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
