// Stand-in for the account SDK: one header (name and value) of its network hook's requests and responses.
package sdk.account.core;

import external.network.http.params.model.pair.NameValuePair;

public class Logger2 extends NameValuePair {
    public Logger2(String name, String value) {
        super(name, value);
    }
}
