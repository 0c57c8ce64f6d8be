/*
 * Builds caution cards from CMS template blocks or from a JSON array in the app's assets. Both
 * factories set only title, content and posterUrl, so poster stays 0 and video and listener stay
 * null until the caller fills them. The card binding treats a poster of 0 as "no drawable", so
 * right after parsing, posterUrl is the only image a card has.
 */
package com.quasavex.mrc.business.bean;

import android.content.Context;
import android.view.View;

import com.quasavex.mrc.business.net.CmsTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One card of the caution drawer: a title, a text, a poster (a drawable or an image address) and the
 * video it opens; clicks go to the host's listener.
 */
public final class Caution {
    /**
     * Static holder for the two factories, reached as Caution.Companion.parse; its marker argument
     * is ignored.
     */
    public static final Companion Companion = new Companion(null);

    private String title;
    private String content;
    /**
     * Drawable resource id, where 0 means none; neither factory sets it.
     */
    private int poster;
    /**
     * Has no setter, so only the factories fill it.
     */
    private String posterUrl;
    private String video;
    private View.OnClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPoster() {
        return poster;
    }

    public void setPoster(int poster) {
        this.poster = poster;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /** A card from a CMS template; null when the template carries no title. */
        public Caution parse(CmsTemplate template) {
            // A null or an empty title both reject the block, so a CMS page with untitled blocks
            // yields fewer cards than blocks.
            if (template.getTitle() == null || template.getTitle().isEmpty()) {
                return null;
            }
            Caution caution = new Caution();
            caution.title = template.getTitle();
            caution.content = template.getContent();
            caution.posterUrl = template.getImage();
            return caution;
        }

        /** The cards of a JSON array file in the app's assets; an unreadable file gives none. */
        public ArrayList<Caution> parse(Context context, String fileName) {
            ArrayList<Caution> result = new ArrayList<>();
            try (InputStream in = context.getAssets().open(fileName)) {
                // The whole asset is read into memory and decoded as UTF-8 before parsing. A file
                // that is not a JSON array throws JSONException here, and the list stays empty.
                JSONArray array = new JSONArray(new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Caution caution = new Caution();
                    // optString gives "" for a missing title or content, so an asset item without
                    // a title is still kept, unlike a template block. A missing image stays null
                    // rather than "".
                    caution.title = item.optString("title");
                    caution.content = item.optString("content");
                    caution.posterUrl = item.optString("image", null);
                    result.add(caution);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
