package app.core;

/**
 * The "center_config" part of the local task list: the most money (in fen) the user may hold
 * through tasks.
 */
public class CenterConfig {
    public int limitMoney;
}
