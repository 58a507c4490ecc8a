/*
 * Report periods, each with a fixed integer code that fromCode maps back to its constant.
 */
package app.core;

import java.io.Serializable;

public enum  ReportPeriod implements Serializable{

    WEEK(100),

    MONTH(101),

    MONTH_STRETCH(102);

    public int code;

    ReportPeriod(int code) {
        this.code = code;
    }

    /**
     * Scans values() in order; any code other than 100, 101 or 102 returns null, so callers must
     * check the result.
     */
    public static ReportPeriod fromCode(int code){
        for (ReportPeriod type : ReportPeriod.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
