/*
 * Contract for an effect that applies itself by writing into the ColorMatrix it is given.
 */
package app.core;

import android.graphics.ColorMatrix;

public interface ColorMatrixEffect {
	public void apply(ColorMatrix colorMatrix);
}
