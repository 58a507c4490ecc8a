/*
 * Base for presenters that hold a model and a view and attach themselves to the view's lifecycle.
 * When the view is a LifecycleOwner, construction registers the presenter, and also the model if
 * it is a LifecycleObserver. On ON_DESTROY the presenter removes itself.
 */
package com.cyrelor.word.modules.viruskillnew.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import app.core.BaseModel;
import app.core.BaseView;

public class BasePresenter<M extends BaseModel, V extends BaseView> implements LifecycleObserver {
  public M model;
  public V view;

  /**
   * No view is set here, so bindLifecycle registers nothing.
   */
  public BasePresenter() {
    this.getClass().getSimpleName();
    bindLifecycle();
  }

  /**
   * Fields are assigned before bindLifecycle because it reads both.
   */
  public BasePresenter(M m, V v) {
    this.getClass().getSimpleName();
    this.model = m;
    this.view = v;
    bindLifecycle();
  }

  public void bindLifecycle() {
    V currentView =  view;
    if (currentView != null && currentView instanceof LifecycleOwner) {
      // Binds BasePresenter with View's LifecycleOwner
      ((LifecycleOwner)currentView).getLifecycle().addObserver(this);
      M currentModel = this.model;
      if (currentModel != null && (currentModel instanceof LifecycleObserver)) {
        // Binds the model (if it's lifecycle enabled) with View's LifecycleOwner
        ((LifecycleOwner)this.view).getLifecycle().addObserver((LifecycleObserver) this.model);
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(LifecycleOwner owner) {
    // Unbinds BasePresenter with View's LifecycleOwner
    owner.getLifecycle().removeObserver(this);
  }

}
