/*
 * Builds an OkHttp request body that sends a string as one form field named content. The string is
 * URL-encoded once in the constructor, and the resulting bytes serve both contentLength and
 * writeTo, so the two always agree. getHeaders builds headers from the raw, unencoded string
 * together with ApiConfig.
 */
package app.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class PhpRequestBody extends RequestBody {

    public String content;
    public byte[] bytes;

    public PhpRequestBody(String content) {
        this.content = content;
        try {
            // Null or empty content yields an empty body. Example: "a b" becomes
            // "content=a+b".
            String postBodyString = (content == null || content.length() == 0 ? null : "content=" + URLEncoder.encode(content, "UTF-8"));
            // The logged value is the encoded form, or null for empty input.
            Logger2.log("ApiManager", "PhpRequestBody", postBodyString);
            // Bytes stay null if encoding fails, so contentLength and writeTo then throw
            // NullPointerException.
            this.bytes = postBodyString != null ? postBodyString.getBytes("UTF-8") : new byte[0];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static PhpRequestBody create(String body) {
        return new PhpRequestBody(body);
    }

    @Override
    public long contentLength() throws IOException {
        // This must equal exactly what writeTo emits, because OkHttp uses it as the
        // Content-Length.
        return bytes.length;
    }

    @Override
    public MediaType contentType() {
        // Matches the name=value encoding built in the constructor.
        return MediaType.parse("application/x-www-form-urlencoded");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes, 0, bytes.length);
    }

    public Map<String, String> getHeaders() {
        // Headers are computed from the original text, not from the encoded bytes.
        return HeaderUtils.build(ApiConfig.get(), content);
    }

}
