package app.core;

/**
 * One line of the running virus scan list: its text, its state (0 scanning, 1 safe, 2 risk) and
 * whether the check found a risk, which decides the state it ends in.
 */
public class ResultItem {

    public String text;
    public int status;
    public boolean infected;

    public ResultItem(String text, boolean infected) {
        this.text = text;
        this.infected = infected;
    }
}
