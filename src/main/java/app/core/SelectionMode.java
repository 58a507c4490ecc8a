package app.core;

import java.io.Serializable;

/**
 * A set of indicators for current user selections.
 */
public enum SelectionMode implements Serializable
{
  /** Only one item can be selected, and it is preselected. */
  SINGLE_SELECTED,

  /** Only one item can be selected, and it is not preselected. */
  SINGLE_UNSELECTED,

  /** Multiple items can be selected. */
  MULTIPLE;
}
