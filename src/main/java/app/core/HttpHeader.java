/*
 * Immutable pair holding one HTTP header's name and value.
 */
package app.core;

import android.text.TextUtils;

/**
 * 封装的一个 Http 头部
 */
public final class HttpHeader {
    /**
     * header名字
     */
    public final String name;

    /**
     * header值
     */
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 获取 header 的名字
     */
    public final String getName() {
        return name;
    }

    /**
     * 获取 header 的值
     */
    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || HttpHeader.class != o.getClass()) {
            return false;
        }
        HttpHeader header = (HttpHeader) o;
        // Comparison is case-sensitive and tolerates nulls through TextUtils.equals, so headers
        // whose names differ only in case are not equal.
        return TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value);
    }

    @Override
    public int hashCode() {
        // Combines both fields so that equal headers hash alike. Both name and value must be
        // non-null when this is called.
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
