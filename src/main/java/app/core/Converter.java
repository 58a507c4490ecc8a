package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

/**
 * Turns a value of one type into another, e.g. a response body into a bean or a bean into a
 * request body.
 */
public interface Converter<F, T> {
    @Nullable
    T convert(F value) throws IOException;

    /**
     * Gives converters for the types it knows; null for a type it does not handle, so the config
     * asks the next factory.
     */
    abstract class ConverterFactory {
        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RetrofitConfig retrofit) {
            return null;
        }

        /**
         * Upper bound of the type argument at index: for Map&lt;String, ? extends Runnable&gt;,
         * index 1 gives Runnable.
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type[] types = type.getActualTypeArguments();
            if (index < 0 || index >= types.length) {
                throw new IllegalArgumentException(
                        "Index " + index + " not in range [0," + types.length + ") for " + type);
            }
            Type paramType = types[index];
            if (paramType instanceof WildcardType) {
                return ((WildcardType) paramType).getUpperBounds()[0];
            }
            return paramType;
        }

        /**
         * The class behind a type: List&lt;? extends Runnable&gt; gives List.
         */
        public static Class<?> getRawType(Type type) {
            if (type == null) throw new NullPointerException("type == null");
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) type).getRawType();
                if (!(rawType instanceof Class)) throw new IllegalArgumentException();
                return (Class<?>) rawType;
            }
            if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();
                return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
            }
            if (type instanceof TypeVariable) {
                return Object.class;
            }
            if (type instanceof WildcardType) {
                return getRawType(((WildcardType) type).getUpperBounds()[0]);
            }
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
        }
    }
}
