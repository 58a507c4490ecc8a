package app.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求返回类
 */
public class NetworkResponse {
    /**
     * HTTP 返回码
     */
    public final int statusCode;

    /**
     * 返回数据
     */
    public final byte[] data;

    /**
     * Http 返回头，每个 key-value 值代表一个键值对
     */
    @Nullable
    public final Map<String, String> headers;

    /**
     * Http 返回头，每个元素代表一个 key-value 值，允许有多个key-value值相同的数据。
     */
    @Nullable
    public final List<HttpHeader> headerList;

    /**
     * 服务器是否返回 Not Modified
     */
    public final boolean notModified;

    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, @Nullable Map<String, String> headers, boolean notModified, long networkTimeMs) {
        // Map input is converted to a list, so headerList holds one entry per map key.
        this(statusCode, data, headers, toHeaderList(headers), notModified, networkTimeMs);
    }

    /**
     * Creates a new network response while supporting headers with multiple values.
     *
     * @param statusCode        the HTTP status code
     * @param data              the response body
     * @param notModified       if the server returned HTTP Not Modified
     * @param headerList headers returned by the server, multiple values allowed
     */
    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs, @Nullable List<HttpHeader> headerList) {
        // Duplicate names collapse in the map and the last value wins; headerList keeps them all.
        this(statusCode, data, toHeaderMap(headerList), headerList, notModified, networkTimeMs);
    }

    /**
     * networkTimeMs is accepted but not stored.
     */
    public NetworkResponse(int statusCode, byte[] data, @Nullable Map<String, String> headers, @Nullable List<HttpHeader> headerList, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        // The map is stored as given and stays mutable, unlike headerList.
        this.headers = headers;
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = notModified;
    }

    
    @Deprecated
    public NetworkResponse(byte[] data, @Nullable Map<String, String> headers) {
        // Assumes HTTP 200 and a modified response.
        this(200, data, headers, false, 0);
    }

    @Nullable
    public static List<HttpHeader> toHeaderList(@Nullable Map<String, String> headerMap) {
        if (headerMap == null) {
            return null;
        }
        if (headerMap.isEmpty()) {
            // The empty list is immutable; only non-empty inputs yield a new ArrayList.
            return Collections.emptyList();
        }

        List<HttpHeader> headerList = new ArrayList<>(headerMap.size());
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            headerList.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        return headerList;
    }

    /**
     * 将 header 元素列表转换为 header map
     * 由于 {@link TreeMap} 天然提供了对 key 的排序，进而可以进行忽略大小写的 string 比较，所以
     * 此接口将会返回一个 {@link TreeMap} 实例的 Map。
     */
    @Nullable
    public static Map<String, String> toHeaderMap(@Nullable List<HttpHeader> headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            // The empty map is immutable and, unlike the TreeMap path, not case-insensitive.
            return Collections.emptyMap();
        }

        // Case-insensitive keys let "Content-Type" and "content-type" find the same entry; a later
        // one overwrites the earlier one.
        Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : headerList) {
            headerMap.put(header.getName(), header.getValue());
        }
        return headerMap;
    }
}
