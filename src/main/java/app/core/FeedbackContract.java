package app.core;

/**
 * Contract of the feedback screen.
 */
public interface FeedbackContract extends BaseContract {
}
