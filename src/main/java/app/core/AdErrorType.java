/*
 * Lists the ad error kinds; each constant pairs a numeric code with a message, and callers can
 * read both through the getters or the public fields.
 */
package app.core;

public enum AdErrorType {

    FILEPARS(10010, "config file paras error"),
    NAME(10012, "dspName no avaliable"),
    ADAPTER(10013, "DspEngin no avaliable!"),
    NOADAVA(10014, "Not available Ad message"),

    /**
     * The constants from here on report problems found in the Native Config, such as a missing,
     * closed or flowless slot.
     */
    LOCALERR(40410, "config file paras error in Native Config!"),
    NOSLOTID(406001, "Not Found slotId in Native Config!"),
    ClOSEDAD(406002, "The slotId cloesed in Native Config"),
    NOADFLOW(406003, "Not Flow Ad in Native Config");


    public int code;
    public String message;

    AdErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
