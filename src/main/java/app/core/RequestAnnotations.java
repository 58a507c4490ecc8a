/*
 * Turns a service method's Retrofit annotations into a reusable description, and that description
 * into OkHttp requests. parse runs once per method: it walks the method annotations to pick
 * exactly one HTTP method and its URL template, and it collects the fixed headers and the form
 * flag. It then keeps one recognized annotation per parameter and rejects any combination a
 * request could not be built from. create runs once per call: a first pass over the arguments
 * settles the URL from @Path and @Url, and a second pass adds query parameters, headers, form
 * fields and the body. create only reads the fields.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * What a service method's Retrofit annotations say about its request: the HTTP method, the URL
 * (absolute: the config holds no base URL; or given by an @Url argument), fixed @Headers, and what
 * each parameter fills (@Path, @Query, @Header, @Field of a @FormUrlEncoded form, @Body). create
 * builds the request for one call's arguments.
 */
public final class RequestAnnotations {
    public final Method method;
    public final String httpMethod;
    public final String url;
    public final boolean hasBody;
    public final boolean formEncoded;
    /**
     * Each entry has the form "Name: value" and is split at its first colon in create.
     */
    public final String[] headers;
    /**
     * Indexed like the method's parameters, holding the one recognized Retrofit annotation of
     * each; after parse no entry is null.
     */
    public final Annotation[] parameterAnnotations;

    public RequestAnnotations(Method method, String httpMethod, String url, boolean hasBody,
                              boolean formEncoded, String[] headers, Annotation[] parameterAnnotations) {
        this.method = method;
        this.httpMethod = httpMethod;
        this.url = url;
        this.hasBody = hasBody;
        this.formEncoded = formEncoded;
        this.headers = headers;
        this.parameterAnnotations = parameterAnnotations;
    }

    /**
     * Each misuse throws the error built by ServiceUtils.methodError, so a badly annotated method
     * fails when it is parsed rather than on its first call.
     */
    public static RequestAnnotations parse(RetrofitConfig retrofit, Method method) {
        String httpMethod = null;
        // Stays empty until a method annotation sets it, and an @HTTP path may leave it empty; an
        // empty URL passes the final check only when an @Url parameter is present.
        String url = "";
        boolean hasBody = false;
        boolean formEncoded = false;
        String[] headers = new String[0];
        for (Annotation annotation : method.getAnnotations()) {
            String m = null;
            String value = null;
            boolean body = false;
            if (annotation instanceof GET) {
                m = "GET";
                value = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                m = "POST";
                value = ((POST) annotation).value();
                body = true;
            } else if (annotation instanceof PUT) {
                m = "PUT";
                value = ((PUT) annotation).value();
                body = true;
            } else if (annotation instanceof PATCH) {
                m = "PATCH";
                value = ((PATCH) annotation).value();
                body = true;
            } else if (annotation instanceof DELETE) {
                m = "DELETE";
                value = ((DELETE) annotation).value();
            } else if (annotation instanceof HEAD) {
                m = "HEAD";
                value = ((HEAD) annotation).value();
            } else if (annotation instanceof OPTIONS) {
                m = "OPTIONS";
                value = ((OPTIONS) annotation).value();
            } else if (annotation instanceof HTTP) {
                m = ((HTTP) annotation).method();
                value = ((HTTP) annotation).path();
                body = ((HTTP) annotation).hasBody();
            } else if (annotation instanceof Headers) {
                headers = ((Headers) annotation).value();
            } else if (annotation instanceof FormUrlEncoded) {
                formEncoded = true;
            }
            // Only the HTTP method annotations set m, while @Headers and @FormUrlEncoded fall
            // through. A second method annotation, such as @GET together with @POST, throws here.
            if (m != null) {
                if (httpMethod != null) {
                    throw ServiceUtils.methodError(method, "Only one HTTP method is allowed. Found: %s and %s.", httpMethod, m);
                }
                httpMethod = m;
                url = value;
                hasBody = body;
            }
        }
        if (httpMethod == null) {
            throw ServiceUtils.methodError(method, "HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        // Checked after the loop because @FormUrlEncoded may come before or after the method
        // annotation.
        if (formEncoded && !hasBody) {
            throw ServiceUtils.methodError(method, "FormUrlEncoded can only be specified on HTTP methods with request body (e.g., @POST).");
        }
        Annotation[][] all = method.getParameterAnnotations();
        Annotation[] parameterAnnotations = new Annotation[all.length];
        boolean urlParameter = false;
        for (int i = 0; i < all.length; i++) {
            // When a parameter carries several recognized annotations, the last one wins;
            // annotations not in this list are ignored.
            for (Annotation annotation : all[i]) {
                if (annotation instanceof Url || annotation instanceof Path || annotation instanceof Query
                        || annotation instanceof Header || annotation instanceof Field || annotation instanceof Body) {
                    parameterAnnotations[i] = annotation;
                }
            }
            // Every parameter must be bound, because create reads parameterAnnotations[i] for
            // every argument.
            if (parameterAnnotations[i] == null) {
                throw ServiceUtils.methodError(method, "No Retrofit annotation found. (parameter #%d)", i + 1);
            }
            if (parameterAnnotations[i] instanceof Url) {
                urlParameter = true;
            } else if (parameterAnnotations[i] instanceof Field && !formEncoded) {
                throw ServiceUtils.methodError(method, "@Field parameters can only be used with form encoding. (parameter #%d)", i + 1);
            } else if (parameterAnnotations[i] instanceof Body && !hasBody) {
                throw ServiceUtils.methodError(method, "Non-body HTTP method cannot contain @Body. (parameter #%d)", i + 1);
            }
        }
        // Each {name} placeholder becomes 1 only for this check, so an absolute template with
        // /users/{id} parses. A relative path or an empty URL fails unless an @Url argument will
        // supply the whole address.
        if (!urlParameter && HttpUrl.parse(url.replaceAll("\\{[^}]*\\}", "1")) == null) {
            throw ServiceUtils.methodError(method, "URL \"%s\" must be absolute or given by an @Url parameter.", url);
        }
        return new RequestAnnotations(method, httpMethod, url, hasBody, formEncoded, headers, parameterAnnotations);
    }

    /** The request for one call: arguments fill the parameters in order; null ones are left out. */
    public Request create(Object[] args) {
        // Starts from the template. The first loop rewrites it, and it is parsed only afterwards,
        // because query parameters need the final HttpUrl.
        String target = url;
        Request.Builder builder = new Request.Builder();
        FormBody.Builder form = formEncoded ? new FormBody.Builder() : null;
        RequestBody body = null;
        for (String header : headers) {
            int colon = header.indexOf(':');
            // Splits at the first colon, so "Accept: text/plain" gives the name Accept and the
            // value text/plain, and a value may itself contain colons.
            builder.addHeader(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
        }
        // Null args are treated as a call with no arguments.
        int count = args == null ? 0 : args.length;
        for (int i = 0; i < count; i++) {
            Annotation annotation = parameterAnnotations[i];
            Object value = args[i];
            if (annotation instanceof Path) {
                // Checked before the null skip below, so a path placeholder can never be left out.
                if (value == null) {
                    throw new IllegalArgumentException("Path parameter \"" + ((Path) annotation).value() + "\" value must not be null.");
                }
                // One percent-encoded path segment: a '/', '?' or '#' in the value stays in it.
                String segment = HttpUrl.get("http://h/").newBuilder().addPathSegment(String.valueOf(value)).build().encodedPath();
                // encodedPath starts with '/', which substring(1) drops. A value "a b" therefore
                // becomes "a%20b" before it replaces {name}.
                target = target.replace("{" + ((Path) annotation).value() + "}", segment.substring(1));
            } else if (value == null) {
                continue;
            } else if (annotation instanceof Url) {
                // An @Url argument replaces the whole target, which discards any @Path
                // substitution made by an earlier argument; later @Path arguments act on the new
                // URL.
                target = String.valueOf(value);
            }
        }
        // Null when the text is not an http or https URL, for instance an @Url value without a
        // scheme.
        HttpUrl httpUrl = HttpUrl.parse(target);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Malformed URL: " + target);
        }
        HttpUrl.Builder query = httpUrl.newBuilder();
        // The second pass also runs in argument order, and repeated @Query or @Header names are
        // added one after another, not replaced.
        for (int i = 0; i < count; i++) {
            Annotation annotation = parameterAnnotations[i];
            Object value = args[i];
            if (value == null) {
                continue;
            }
            if (annotation instanceof Query) {
                query.addQueryParameter(((Query) annotation).value(), String.valueOf(value));
            } else if (annotation instanceof Header) {
                builder.addHeader(((Header) annotation).value(), String.valueOf(value));
            } else if (annotation instanceof Field) {
                // form is non-null here because parse rejects @Field without @FormUrlEncoded.
                form.add(((Field) annotation).value(), String.valueOf(value));
            } else if (annotation instanceof Body) {
                // A value that is not a RequestBody is sent as its String.valueOf text, with no
                // content type.
                body = value instanceof RequestBody ? (RequestBody) value
                        : RequestBody.create(null, String.valueOf(value));
            }
        }
        // A built form takes the place of any @Body value. When every field is null, the form is
        // sent empty.
        if (form != null) {
            body = form.build();
        }
        // OkHttp refuses POST, PUT and PATCH without a body, so a null @Body or a method with no
        // body parameter still sends zero bytes.
        if (body == null && hasBody) {
            body = RequestBody.create(null, new byte[0]);
        }
        // OkHttp's method() also rejects a body for GET and HEAD, which hasBody being false avoids
        // for the built-in annotations.
        return builder.url(query.build()).method(httpMethod, body).build();
    }
}
