// Stand-in for the network library's query parameter: one name and its value.
package external.network.http.params.model.pair;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
