package app.core;

import android.content.Context;

import com.cyrelor.word.bean.HolidayJson;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the public holidays and adjusted working days from assets/holiday.json.
 */
public class HolidayLoader {

    public static final String ASSET = "holiday.json";

    /**
     * null when the file is missing or cannot be read.
     */
    public static HolidayJson loadHolidays(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
            HolidayJson json = new Gson().fromJson(reader, HolidayJson.class);
            return json == null || json.getHoliday() == null ? null : json;
        } catch (Exception e) {
            AppLogger.log("HolidayLoader", "no holidays: " + e.getMessage());
            return null;
        }
    }
}
