/*
 * Supplies response converters for types declared as Optional<T>. responseBodyConverter returns
 * null for any other raw type, which leaves the type to other factories. For Optional types it
 * takes T from the first type argument and asks the RetrofitConfig for the next body converter
 * able to read T. OptionalBodyConverter calls that delegate and wraps its result, so a null body
 * result becomes an empty Optional instead of a null.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * A {@linkplain Converter.ConverterFactory factory} that returns a converter which absorbs {@code null} responses by
 * wrapping their result in {@link Optional#ofNullable(Object)}.
 */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.ConverterFactory {
  /**
   * A single shared factory. It holds no state.
   */
  public static final Converter.ConverterFactory INSTANCE = new OptionalConverterFactory();

  @Override public @Nullable Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, RetrofitConfig retrofit) {
    if (Converter.ConverterFactory.getRawType(type) != Optional.class) {
      return null;
    }

    // Here the type must be parameterized, such as Optional<User>, which gives User as the inner
    // type. A bare Optional with no type argument would fail this cast.
    Type innerType = Converter.ConverterFactory.getParameterUpperBound(0, (ParameterizedType) type);
    Converter<ResponseBody, Object> delegate =
        retrofit.nextResponseBodyConverter(innerType, annotations);
    return new OptionalBodyConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalBodyConverter<T> implements Converter<ResponseBody, Optional<T>> {
    public final Converter<ResponseBody, T> delegate;

    public OptionalBodyConverter(Converter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override public Optional<T> convert(ResponseBody value) throws IOException {
      // Any IOException from the delegate passes through unwrapped. Only a null result is
      // absorbed.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
