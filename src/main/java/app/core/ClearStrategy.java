/*
 * Names two clearing strategies, FULL_CLEAR and FULL_REMOVE_FIRST.
 */
package app.core;

import java.io.Serializable;

public enum ClearStrategy implements Serializable {
    /**清空所有*/
    FULL_CLEAR,
    FULL_REMOVE_FIRST

}
