/*
 * Turns a broad-phase tree ray cast into per-fixture hit reports. For each tree node the ray
 * reaches, it looks up the fixture proxy, ray-casts that fixture's child shape exactly, and on a
 * hit hands the world point, normal and fraction to the user callback. broadPhase and callback
 * must be set before the cast, and the output and vectors are reused on every call.
 */
package app.core;

import org.jbox2d.callbacks.RayCastCallback;
import org.jbox2d.callbacks.TreeRayCastCallback;
import org.jbox2d.collision.RayCastInput;
import org.jbox2d.collision.RayCastOutput;
import org.jbox2d.collision.broadphase.BroadPhase;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureProxy;

public class FixtureRayCastCallback implements TreeRayCastCallback {
    public BroadPhase broadPhase;
    public RayCastCallback callback;
    public final RayCastOutput output = new RayCastOutput();
    public final Vec2 temp = new Vec2();
    public final Vec2 point = new Vec2();

    @Override
    public float raycastCallback(RayCastInput input, int nodeId) {
        FixtureProxy proxy = (FixtureProxy) broadPhase.getUserData(nodeId);
        Fixture fixture = proxy.fixture;
        int index = proxy.childIndex;
        boolean hit = fixture.raycast(output, input, index);
        if (hit) {
            float fraction = output.fraction;
            temp.set(input.p2).mulLocal(fraction);
            // The hit point is p1*(1-f) + p2*f; for example p1=(0,0), p2=(10,0) and f=0.25 give
            // (2.5,0). point is the same instance for every hit, so the callback must copy it to
            // keep it.
            point.set(input.p1).mulLocal(1 - fraction).addLocal(temp);
            // The callback's value goes back to the tree, which uses it to clip or end the ray.
            return callback.reportFixture(fixture, point, output.normal, fraction);
        }
        // On a miss the current maxFraction is returned, so the ray length stays as it was.
        return input.maxFraction;
    }
}
