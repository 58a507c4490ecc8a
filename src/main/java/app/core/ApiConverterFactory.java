/*
 * Plugs into Retrofit so that request bodies are serialized to JSON with Gson and encrypted before
 * sending, and response bodies are decrypted with the factory's key and parsed into the requested
 * type. The factory itself only hands out converters. The key given at creation goes to each
 * response converter, while request encryption builds its own key from the app name. When a
 * response cannot be parsed as an ApiResult, a fallback result is built from its code and msg
 * fields instead of failing the call.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cyrelor.word.net2.jsonbean.ApiResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的Api数据解析工厂
 */
public class ApiConverterFactory extends Converter.Factory {
    /**
     * Decryption key for responses only; the request converter does not use it.
     */
    public final String key;

    public static ApiConverterFactory create(String key) {
        return new ApiConverterFactory(key);
    }

    public ApiConverterFactory(String key) {
        this.key = key;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory accepts every response type Retrofit offers it.
        return new ResponseBodyConverter<Object>(key, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>();
    }

    /**
     * 将请求对象序列化为JSON并加密
     */
    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public final Gson gson = new Gson();

        @Override
        public RequestBody convert(T value) throws IOException {
            String json = gson.toJson(value);
            // Empty JSON yields a null body instead of encrypting an empty string.
            if (TextUtils.isEmpty(json)) return null;
            Logger2.log("ApiManager", "PhpRequestConverter", json);
            // The request key is the app name followed by a fixed suffix, so it is separate from
            // the response key field.
            String str = CryptoUtils.encrypt(json, AppInfoHelper.getInstance(AppContext.getContext()).getAppName() + "h22NZ15BtPW4uFqOwN");
            return PhpRequestBody.create(str);
        }
    }

    /**
     * 处理返回的结果
     */
    public static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Type type;
        public final String key;
        public final Gson gson;

        public ResponseBodyConverter(String key, Type type2) {
            this.key = key;
            this.type = type2;
            this.gson = new GsonBuilder().serializeNulls().create();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T convert(ResponseBody value) throws IOException {
            // Decryption happens before any parsing. An empty result, whether from an empty body
            // or a failed decrypt, is turned into an IOException just below.
            String responseString = CryptoUtils.decrypt(value.string(), key);
            Logger2.log("ApiManager", "PhpConverter", responseString);
            if (TextUtils.isEmpty(responseString)) throw new IOException("decrypt config failed!!!");
            try {
                return gson.fromJson(responseString, type);
            } catch (JsonSyntaxException jsonException) {
                // Only ApiResult targets get the fallback; any other type is rethrown as an
                // IOException that wraps the Gson error.
                if (TypeToken.get(type).getRawType() == ApiResult.class) {
                    int errorCode = 0;
                    String errorMsg = "";
                    // A missing field throws JSONException, which is swallowed, so the defaults 0
                    // and "" stay. Because code is read first, a body like {"code":5} with no msg
                    // gives code 5 and message "".
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        errorCode = jsonObject.getInt("code");
                        errorMsg = jsonObject.getString("msg");
                    } catch (JSONException e) {
                    }
                    ApiResult result = new ApiResult();
                    result.code = errorCode;
                    result.message = errorMsg;
                    // A fallback result never carries data, so callers can rely only on its code
                    // and message.
                    result.data = null;
                    return (T) result;
                }
                throw new IOException("json parse failed", jsonException);
            }
        }
    }
}
