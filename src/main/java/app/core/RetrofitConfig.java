package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The converter factories of an API client, in the order they are asked.
 */
public final class RetrofitConfig {
    public final List<Converter.ConverterFactory> converterFactories;

    public RetrofitConfig(List<? extends Converter.ConverterFactory> converterFactories) {
        this.converterFactories = new ArrayList<Converter.ConverterFactory>(converterFactories);
    }

    /**
     * The first converter a factory gives for the type; a factory that wraps another type (e.g.
     * Optional&lt;User&gt;) asks here for the inner one.
     */
    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> nextResponseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.ConverterFactory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }
}
