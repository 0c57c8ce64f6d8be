/*
 * Defines friend events. FriendRemoved carries the removed user's uid, and its equality and
 * hashing depend on that uid alone, so two removals of the same uid are equal and hash alike.
 */
package app.social.core;

import app.util.AppUtils2;

public abstract class FriendEvent {

    public static final class FriendRemoved extends FriendEvent {
        public final String uid;

        public FriendRemoved(String uid) {
            super();
            this.uid = uid;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FriendRemoved)) {
                return false;
            }
            FriendRemoved friendRemoved = (FriendRemoved) obj;
            // uid must be non-null, since equals and hashCode both dereference it.
            return this.uid.equals(friendRemoved.uid);
        }

        @Override
        public int hashCode() {
            return this.uid.hashCode();
        }

        @Override
        public String toString() {
            return AppUtils2.appendStringCharOnly(AppUtils2.newBuilderWith("FriendRemoved(uid="), this.uid, ')');
        }
    }
}
