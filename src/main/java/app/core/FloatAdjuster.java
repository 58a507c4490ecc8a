/*
 * Interface for receiving float bounds, a range and a position value.
 */
package app.core;

public interface FloatAdjuster {
    void setBounds(float lower, float range);

    void setRange(float min, float bound);

    void setValue(float position);
 }
