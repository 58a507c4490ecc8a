/*
 * Builds response converters that decrypt each response body with a fixed key and parse the
 * resulting text as JSON into the requested type with Gson. The factory passes its key to a new
 * ResponseBodyConverter on each call, and each converter builds its own Gson instance.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class CryptoConverterFactory extends Converter.ConverterFactory {

    public static CryptoConverterFactory create(String key) {
        return new CryptoConverterFactory(key);
    }

    public final String key;

    public CryptoConverterFactory(String key) {
        this.key = key;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RetrofitConfig retrofit) {
        return new ResponseBodyConverter<>(key, type);
    }

    public static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public Gson gson;

        public final String key;
        public final Type type;


        public ResponseBodyConverter(String key, Type type) {
            this.key = key;
            this.type = type;
            this.gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The whole body is read into memory before it is decrypted.
            String decrypt = CryptoUtils.decrypt(value.bytes(), key);
            Logger2.log("ApiManager", "CppConverter", decrypt);
            // An empty or null decryption result is treated as failure, because Gson returns null
            // for empty input instead of throwing.
            if (TextUtils.isEmpty(decrypt)) {
                throw new IOException("decrypt config failed!!!");
            }

            try {
                return gson.fromJson(decrypt, type);
            } catch (JsonSyntaxException e) {
                throw new IOException("json parse failed", e);
            }
        }
    }
}
