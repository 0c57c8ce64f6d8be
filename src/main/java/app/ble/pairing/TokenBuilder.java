/*
 * Kotlin lambda that fills a JSON request for the device's Bluetooth address. It sets type to
 * req_bt_address and token to the SHA-256 digest of the stored uid written as lowercase hex, then
 * returns Unit.
 */
package app.ble.pairing;

import java.security.MessageDigest;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class TokenBuilder extends Lambda implements Function1 {
    /**
     * The uid is only hashed and never placed in the JSON as is, and the same uid always yields
     * the same token.
     */
    public final String uid;

    public TokenBuilder(String uid) {
        super(1);
        this.uid = uid;
    }

    @Override
    public Object invoke(Object payload) {
        try {
            JSONObject json = (JSONObject) payload;
            Intrinsics.checkNotNullParameter(json, "$this$writeCharacteristic");
            json.put("type", "req_bt_address");
            String raw = this.uid;
            Intrinsics.checkNotNullParameter(raw, "raw");
            // SHA-256 yields 32 bytes, so the token is always 64 hex characters, two per byte.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            Intrinsics.checkNotNullParameter(raw, "<this>");
            // Encoding explicitly as UTF-8 keeps the hash independent of the platform's default
            // charset.
            byte[] bytes = raw.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            digest.update(bytes);
            byte[] hash = digest.digest();
            Intrinsics.checkNotNullExpressionValue(hash, "digest");

            // Join the digest bytes as lowercase two-digit hex
            StringBuilder buffer = new StringBuilder();
            int count = 0;
            String separator = "";
            String prefix = "";
            String postfix = "";
            // Each byte passes through HexByteFormatter, which pads it to two digits. Without the
            // padding, bytes below 0x10 would shorten the token and change its value.
            Function1 transform = HexByteFormatter.INSTANCE;
            Intrinsics.checkNotNullParameter(hash, "<this>");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            Intrinsics.checkNotNullParameter("", "separator");
            Intrinsics.checkNotNullParameter("", "prefix");
            Intrinsics.checkNotNullParameter("", "postfix");
            Intrinsics.checkNotNullParameter("...", "truncated");
            buffer.append((CharSequence) prefix);
            for (byte element : hash) {
                if (++count > 1) {
                    buffer.append((CharSequence) separator);
                }
                buffer.append(transform != null
                        ? (CharSequence) transform.invoke(Byte.valueOf(element))
                        : String.valueOf(element));
            }

            buffer.append((CharSequence) postfix);
            String token = buffer.toString();
            Intrinsics.checkNotNullExpressionValue(token, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            json.put("token", token);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions from MessageDigest.getInstance and JSONObject.put are rethrown
            // unchanged, since invoke cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
