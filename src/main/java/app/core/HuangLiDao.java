package app.core;

/**
 * Reads the almanac (HuangLi) rows.
 */
public interface HuangLiDao {

    /**
     * The row of the day, by its stored date text (e.g. "2024-03-09 00:00:00"); null when none.
     */
    HuangLi findByGregorianDate(String date);
}
