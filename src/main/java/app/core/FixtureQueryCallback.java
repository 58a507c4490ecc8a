/*
 * Adapts a broad-phase tree query to a fixture query: each tree node id is looked up as a fixture
 * proxy, and its fixture is passed to the query callback.
 */
package app.core;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.callbacks.TreeCallback;
import org.jbox2d.collision.broadphase.BroadPhase;
import org.jbox2d.dynamics.FixtureProxy;

public class FixtureQueryCallback implements TreeCallback {
    /**
     * Both fields must be set before the tree query runs, since treeCallback uses them without
     * checks.
     */
    public BroadPhase broadPhase;

    public QueryCallback queryCallback;

    @Override
    public boolean treeCallback(int nodeId) {
        FixtureProxy proxy = (FixtureProxy) broadPhase.getUserData(nodeId);
        return queryCallback.reportFixture(proxy.fixture);
    }
}
