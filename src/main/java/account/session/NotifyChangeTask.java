/*
 * Runnable that, when run, builds a content URI from the provider's context, the stored authority
 * and key, and tells the content resolver that the data at that URI changed.
 */
package account.session;

import android.net.Uri;

import com.ss.android.token.AuthTokenMultiProcessSharedProvider;

public class NotifyChangeTask implements Runnable {
   public final String authority;
   public final String key;
   public final AuthTokenMultiProcessSharedProvider provider;

   public NotifyChangeTask(AuthTokenMultiProcessSharedProvider provider, String authority, String key) {
      this.provider = provider;
      this.authority = authority;
      this.key = key;
   }

   @Override
   public void run() {
      AuthTokenMultiProcessSharedProvider current = this.provider;
      Uri uri = AuthTokenMultiProcessSharedProvider.getUri(current.getContext(), this.authority, this.key);
      // A null observer argument means no registered observer is skipped, so every observer of
      // this URI is notified.
      current.getContext().getContentResolver().notifyChange(uri, null);
   }
}
