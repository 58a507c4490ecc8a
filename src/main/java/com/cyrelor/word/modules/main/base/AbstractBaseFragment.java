package com.cyrelor.word.modules.main.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the plain (non-MVP) fragments; each subclass inflates its own view.
 */
public abstract class AbstractBaseFragment extends Fragment {
}
