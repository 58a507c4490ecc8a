/*
 * Turns a Call2 with response type R into a value of type T. A Factory picks an adapter from a
 * method's return type and annotations, or returns null when it has none.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R, T> {
    Type responseType();

    T adapt(Call2<R> call);

    abstract class Factory {

        public abstract @Nullable
        CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                              RetrofitConfig retrofit);

        /**
         * Delegates to the matching helper in Converter.ConverterFactory.
         */
        public static Class<?> getRawType(Type type) {
            return Converter.ConverterFactory.getRawType(type);
        }
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Converter.ConverterFactory.getParameterUpperBound(index, type);
        }

    }
}
