/*
 * Callback that receives the integer index of a clicked button.
 */
package app.core;

public interface ButtonClickListener {
  void onButtonClick(int index);
}
