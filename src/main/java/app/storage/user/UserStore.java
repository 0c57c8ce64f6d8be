/*
 * A key-value store that also reports which user id it belongs to.
 */
package app.storage.user;

import app.storage.kv.KeyValueStore;

public interface UserStore extends KeyValueStore {

    String getUserId();
}
