/*
 * A Mapper that additionally translates one integer index into another.
 */
package app.core;

// 索引映射器
public interface IndexMapper<T> extends Mapper<T> {
    int mapIndex(int val);
}
