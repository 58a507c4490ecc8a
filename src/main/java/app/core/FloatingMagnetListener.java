/*
 * Reports the FloatingMagnetView instance whenever a change to a floating view is signalled.
 */
package app.core;

import com.cyrelor.word.view.floatingview.FloatingMagnetView;

public interface FloatingMagnetListener {
  void onFloatingViewChanged(FloatingMagnetView view);
}
