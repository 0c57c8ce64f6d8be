/*
 * Background task that writes one event row into the "event" table of the push database. The
 * constructor captures category, tag, label, two numeric values and an optional JSON extra. run
 * turns the JSON into text, logs every field when debug logging is on, then inserts under the
 * PushDatabase object's lock, but only when its SQLiteDatabase exists and is open. Every Throwable
 * is caught and printed, so run never throws.
 */
package app.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.push.utils.Logger;

import org.json.JSONObject;

public final class EventLogTask extends ThreadPlus {

    public final Context context;
    public final String category;
    public final String tag;
    public final String label;
    public final long value;
    public final long extValue;
    public final JSONObject extJson;

    public EventLogTask(String category, String tag, String label,
                 long value, long extValue, JSONObject extJson,
                 Context context) {
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.extJson = extJson;
        this.context = context;
    }

    public final void run() {
        try {
            String eventCategory = category;
            String eventTag = tag;
            String eventLabel = label;
            long eventValue = value;
            long eventExtValue = extValue;
            JSONObject json = extJson;
            String extJsonText = null;
            // A null extJson leaves extJsonText null, so the debug line shows "ext_json = null"
            // and the column is not set.
            if (json != null) {
                extJsonText = extJson.toString();
            }
            if (Logger.debug()) {
                StringBuilder builder = new StringBuilder();
                builder.append("category = ");
                builder.append(eventCategory);
                builder.append(" tag = ");
                builder.append(eventTag);
                builder.append(" label = ");
                builder.append(eventLabel);
                builder.append(" value = ");
                builder.append(eventValue);
                builder.append(" ext_value = ");
                builder.append(extValue);
                builder.append(" ext_json = ");
                builder.append(extJsonText);
                Logger.d("PushLog", builder.toString());
            }
            PushDatabase pushdatabase = PushDatabase.getInstance(context);
            // With no PushDatabase instance the event is dropped with no log.
            if (pushdatabase != null) {
                // Locking the PushDatabase instance serializes this insert with other code that
                // locks the same object, and the open check sits inside the lock so a close on
                // another thread cannot slip in between check and insert.
                synchronized (pushdatabase) {
                    if (pushdatabase.database != null && pushdatabase.database.isOpen()) {
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("category", eventCategory);
                        contentvalues.put("tag", eventTag);
                        // A null or empty label is left out of the row rather than stored as an
                        // empty string.
                        if (!StringUtils.isEmpty(eventLabel)) {
                            contentvalues.put("label", eventLabel);
                        }
                        // value and ext_value are always written, zero included.
                        contentvalues.put("value", Long.valueOf(eventValue));
                        contentvalues.put("ext_value", Long.valueOf(eventExtValue));
                        if (!StringUtils.isEmpty(extJsonText)) {
                            contentvalues.put("ext_json", extJsonText);
                        }
                        // The insert result is ignored; SQLiteDatabase.insert reports a failed row
                        // by returning -1, not by throwing.
                        pushdatabase.database.insert("event", null, contentvalues);
                    } else {
                        Logger.d("PushLog", "db not establish and open");
                    }
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps a failed write from ending the worker thread; the event is
            // lost.
            throwable.printStackTrace();
        }
    }
}
