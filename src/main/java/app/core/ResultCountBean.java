package app.core;

/**
 * How many times something happened on one day ("yyyy-MM-dd"), stored as JSON in preferences.
 */
public class ResultCountBean {
    private String date;
    private int count;

    public ResultCountBean(String date, int count) {
        this.date = date;
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }
}
