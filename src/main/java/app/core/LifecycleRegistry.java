/*
 * Tracks the lifecycle state of one owner and moves registered observers up or down to it, one
 * event at a time. setCurrentState and handleLifecycleEvent both go through moveToState, which
 * runs sync unless a dispatch is already in progress; in that case it sets newEventOccurred so the
 * outer loop starts again. sync alternates backward passes (newest to eldest, down events) and
 * forward passes (eldest to newest, up events) until both ends of observerMap match currentState.
 * The parentStates stack caps observers added from inside a callback at the state of the observer
 * being notified. The owner is held weakly, and no events are sent once it is collected.
 */
package app.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    // Observers with their states, in the order they were added.
    public SafeIterableMap<LifecycleObserver, ObserverWithState> observerMap =
            new SafeIterableMap<>();
    // Nesting depth of addObserver calls.
    public int dispatchingDepth = 0;
    /**
     * True while moveToState runs sync; together with dispatchingDepth it marks calls made from
     * inside a dispatch.
     */
    public boolean handlingEvent = false;
    /**
     * Set when the state changes during a dispatch. The passes check it so they stop early, and
     * sync then restarts with the new currentState.
     */
    public boolean newEventOccurred = false;

    // States of the observers currently being dispatched to, innermost last.
    public ArrayList<Lifecycle.State> parentStates = new ArrayList<>();
    /**
     * Held weakly so the registry does not keep its owner alive.
     */
    public final WeakReference<LifecycleOwner> lifecycleOwner;

    public Lifecycle.State currentState;

    /**
     * Pairs an observer, wrapped by ObserverFactory, with the state it has been moved to so far.
     */
    public static class ObserverWithState {
        public Lifecycle.State state;
        public GenericLifecycleObserver observer;

        public ObserverWithState(LifecycleObserver observer, Lifecycle.State initialState) {
            this.observer = ObserverFactory.create(observer);
            this.state = initialState;
        }

        public void dispatchEvent(LifecycleOwner owner, Lifecycle.Event event) {
            Lifecycle.State newState = targetState(event);
            // During a down event the stored state drops to the lower target before the callback
            // runs, while during an up event it stays at the old state until the callback returns.
            // For example, RESUMED with ON_PAUSE reads STARTED throughout, but CREATED with
            // ON_START reads CREATED during the call and STARTED after it.
            state = min(state, newState);
            observer.onStateChanged(owner, event);
            state = newState;
        }
    }

    /**
     * Creates a new LifecycleRegistry for the given provider.
     *
     * @param provider The owner LifecycleOwner
     */
    public LifecycleRegistry(@NonNull LifecycleOwner provider) {
        lifecycleOwner = new WeakReference<>(provider);
        // Starts at INITIALIZED, which is below every other state except DESTROYED.
        currentState = Lifecycle.State.INITIALIZED;
    }

    /**
     * Moves the Lifecycle to the given state and dispatches necessary events to the observers.
     *
     * @param state new state
     */
    @MainThread
    public void setCurrentState(@NonNull Lifecycle.State state) {
        moveToState(state);
    }

    /**
     * Sets the current state and notifies the observers.
     * <p>
     * Note that if the {@code currentState} is the same state as the last call to this method,
     * calling this method has no effect.
     *
     * @param event The event that was received
     */
    public void handleLifecycleEvent(@NonNull Lifecycle.Event event) {
        // For example, ON_STOP maps to CREATED, and the registry then moves every observer down to
        // CREATED.
        State next = targetState(event);
        moveToState(next);
    }

    public final void moveToState(Lifecycle.State next) {
        // Setting the same state again returns at once, so repeated events send nothing.
        if (currentState == next) {
            return;
        }
        currentState = next;
        // Inside a dispatch only the new state is recorded; the running sync or addObserver
        // notices it and catches up.
        if (handlingEvent || dispatchingDepth != 0) {
            // we will figure out what to do on upper level.
            newEventOccurred = true;
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
    }

    public final boolean isSynced() {
        // An empty map counts as synced.
        if (observerMap.size() == 0) {
            return true;
        }
        Lifecycle.State eldestObserverState = observerMap.eldest().getValue().state;
        Lifecycle.State newestObserverState = observerMap.newest().getValue().state;
        // Only the eldest and newest entries are compared, which relies on states never rising
        // from eldest to newest.
        return eldestObserverState == newestObserverState && currentState == newestObserverState;
    }

    public final Lifecycle.State calculateTargetState(LifecycleObserver observer) {
        // The result is the lowest of currentState, the state in the entry observerMap.get returns
        // for this observer (if any) and the innermost parent state; min treats a null as no
        // limit. For example, RESUMED with a parent of STARTED gives STARTED.
        Map.Entry<LifecycleObserver, ObserverWithState> previous = observerMap.get(observer);

        Lifecycle.State siblingState = previous != null ? previous.getValue().state : null;
        Lifecycle.State parentState = !parentStates.isEmpty()
                ? parentStates.get(parentStates.size() - 1) : null;
        return min(min(currentState, siblingState), parentState);
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        // After destruction a new observer starts at DESTROYED; its target is then also DESTROYED,
        // so the catch-up loop sends nothing.
        Lifecycle.State initialState = currentState == Lifecycle.State.DESTROYED
                ? Lifecycle.State.DESTROYED : Lifecycle.State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initialState);
        // putIfAbsent keeps the first registration, so adding the same observer again returns with
        // no events.
        ObserverWithState previous = observerMap.putIfAbsent(observer, statefulObserver);

        if (previous != null) {
            // already added
            return;
        }
        LifecycleOwner lifecycleOwner = this.lifecycleOwner.get();
        if (lifecycleOwner == null) {
            // the owner was garbage collected
            return;
        }
        // Called from a callback or during sync, only this observer is caught up, and the outer
        // sync deals with everyone else.
        boolean isReentrance = dispatchingDepth != 0 || handlingEvent;
        Lifecycle.State targetState = calculateTargetState(observer);
        dispatchingDepth++;
        // Sends one up event at a time and recomputes the target, because the callback may change
        // the state, other observers or this observer's registration. For example, at RESUMED a
        // new observer receives ON_CREATE, ON_START and then ON_RESUME.
        while ((statefulObserver.state.compareTo(targetState) < 0
                && observerMap.contains(observer))) {
            // Pushing this state caps observers added inside the callback at it.
            pushParentState(statefulObserver.state);
            statefulObserver.dispatchEvent(lifecycleOwner, upEvent(statefulObserver.state));
            popParentState();
            // mState / subling may have been changed recalculate
            targetState = calculateTargetState(observer);
        }

        if (!isReentrance) {
            // we do sync only on the top level.
            sync();
        }
        // Decremented only after sync, so a moveToState made during that sync counts as nested.
        dispatchingDepth--;
    }

    public final void popParentState() {
        parentStates.remove(parentStates.size() - 1);
    }

    public final void pushParentState(Lifecycle.State state) {
        parentStates.add(state);
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        // A removal made during a pass is picked up by the contains checks in the dispatch loops.
        observerMap.remove(observer);
    }

    @NonNull
    @Override
    public Lifecycle.State getCurrentState() {
        return currentState;
    }

    public final void sync() {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner.get();
        if (lifecycleOwner == null) {
            Log.w("LifecycleRegistry", "LifecycleOwner is garbage collected, you shouldn't "
                    + "try dispatch new events from it.");
            return;
        }
        // Moves down first when currentState is below the eldest observer, and moves up only if no
        // new event cut the backward pass short and the newest observer is below currentState.
        while (!isSynced()) {
            newEventOccurred = false;
            // no need to check eldest for nullability, because isSynced does it for us.
            if (currentState.compareTo(observerMap.eldest().getValue().state) < 0) {
                backwardPass(lifecycleOwner);
            }
            Map.Entry<LifecycleObserver, ObserverWithState> newest = observerMap.newest();
            if (!newEventOccurred && newest != null
                    && currentState.compareTo(newest.getValue().state) > 0) {
                forwardPass(lifecycleOwner);
            }
        }
        newEventOccurred = false;
    }

    public final void forwardPass(LifecycleOwner lifecycleOwner) {
        // Goes from eldest to newest, so older observers reach higher states first and states
        // never rise from eldest to newest.
        Iterator iterator = observerMap.iterator();
        while (iterator.hasNext() && !newEventOccurred) {
            Map.Entry<LifecycleObserver, ObserverWithState> entry = (Map.Entry)iterator.next();
            ObserverWithState observer = entry.getValue();
            while ((observer.state.compareTo(currentState) < 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey()))) {
                pushParentState(observer.state);
                observer.dispatchEvent(lifecycleOwner, upEvent(observer.state));
                popParentState();
            }
        }
    }

    public final void backwardPass(LifecycleOwner lifecycleOwner) {
        // Goes from newest to eldest, so newer observers go down before older ones.
        Iterator<Map.Entry<LifecycleObserver, ObserverWithState>> descendingIterator =
                observerMap.descendingIterator();
        while (descendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry<LifecycleObserver, ObserverWithState> entry = descendingIterator.next();
            ObserverWithState observer = entry.getValue();
            while ((observer.state.compareTo(currentState) > 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey()))) {
                Lifecycle.Event event = downEvent(observer.state);
                // Pushes the lower state the observer is moving to, while the forward pass pushes
                // the state it is leaving; both are the lower of the two.
                pushParentState(targetState(event));
                observer.dispatchEvent(lifecycleOwner, event);
                popParentState();
            }
        }
    }

    public static State min(@NonNull State state1, @Nullable State state2) {
        // A null second argument means no limit; otherwise the state that comes earlier in the
        // enum wins, so min(RESUMED, CREATED) gives CREATED.
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    /**
     * Maps an event to the state an observer is in after receiving it; any other event, such as
     * ON_ANY, throws.
     */
    public static State targetState(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.State.STARTED;
            case ON_RESUME:
                return Lifecycle.State.RESUMED;
            case ON_DESTROY:
                return Lifecycle.State.DESTROYED;
        }
        throw new IllegalArgumentException("Unexpected event value " + event);
    }

    /**
     * Gives the next step down: RESUMED to ON_PAUSE, STARTED to ON_STOP, CREATED to ON_DESTROY;
     * INITIALIZED and DESTROYED have no lower step.
     */
    public static Lifecycle.Event downEvent(Lifecycle.State state) {
        switch (state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return Lifecycle.Event.ON_DESTROY;
            case STARTED:
                return Lifecycle.Event.ON_STOP;
            case RESUMED:
                return Lifecycle.Event.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    /**
     * DESTROYED maps to ON_CREATE just like INITIALIZED; RESUMED has no higher step and throws.
     */
    public static Lifecycle.Event upEvent(Lifecycle.State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                return Lifecycle.Event.ON_CREATE;
            case CREATED:
                return Lifecycle.Event.ON_START;
            case STARTED:
                return Lifecycle.Event.ON_RESUME;
            case RESUMED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }
}
