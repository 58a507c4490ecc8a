package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * A {@link Converter} for JSON request bodies using Gson.
 * Converts an object into a JSON request body using Gson.
 * <p>
 * This converter is used to serialize Java objects into JSON strings.
 * </p>
 *
 * @param <T> The type of the object to be converted to the request body.
 */
public final class GsonRequestBodyConverter<T>
    implements Converter<T, RequestBody> {

    // The MediaType for JSON content with UTF-8 encoding.
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    // The UTF-8 character set for encoding.
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * gson only supplies the configured JsonWriter. The adapter does the actual writing of T.
     */
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    /**
     * Constructor for the GsonRequestBodyConverter.
     *
     * @param gson The Gson instance used for JSON serialization.
     * @param adapter The TypeAdapter for the type T.
     */
    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Converts the given object into a {@link RequestBody}.
     * The object is serialized into a JSON string and then converted into a {@link RequestBody}
     * with the JSON media type (as defined in {@link #MEDIA_TYPE}).
     *
     * @param value The object of type T to be converted.
     * @return The {@link RequestBody} representing the JSON string of the object.
     * @throws IOException If an I/O error occurs while serializing the object.
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Encodes as UTF-8 so the bytes match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the characters still held by the writers into the buffer. Reading the
        // buffer before this would give a truncated body.
        jsonWriter.close();
        // The whole JSON body is held in memory before the request is built.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
