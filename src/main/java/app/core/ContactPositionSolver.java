/*
 * Computes the world-space normal, contact point and separation for one point of a jbox2d position
 * constraint, given both bodies' current transforms. The results go into the three public fields
 * and are overwritten on each call, so a caller reads them right after computeSeparation and
 * before the next call. Every world point is the local point rotated by the transform's cosine and
 * sine and then shifted by its position. If the constraint type matches no case, the fields keep
 * their earlier values.
 */
package app.core;

import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.contacts.ContactPositionConstraint;

public class ContactPositionSolver {
    public final Vec2 normal = new Vec2();
    public final Vec2 point = new Vec2();
    public float separation;

    public void computeSeparation(ContactPositionConstraint constraint, Transform xf0, Transform xf1, int contactIndex) {
        Rot xfq0 = xf0.q;
        Rot xfq1 = xf1.q;
        // This is read before the switch for every type, so contactIndex must be a valid index
        // into localPoints even for circles, where the value is not used.
        Vec2 plocal = constraint.localPoints[contactIndex];
        switch (constraint.type) {
            case CIRCLES:
                Vec2 localPointA = constraint.localPoint;
                Vec2 localPointB = constraint.localPoints[0];
                float pAx = xfq0.c * localPointA.x - xfq0.s * localPointA.y + xf0.p.x;
                float pAy = xfq0.s * localPointA.x + xfq0.c * localPointA.y + xf0.p.y;
                float pBx = xfq1.c * localPointB.x - xfq1.s * localPointB.y + xf1.p.x;
                float pBy = xfq1.s * localPointB.x + xfq1.c * localPointB.y + xf1.p.y;
                normal.x = pBx - pAx;
                normal.y = pBy - pAy;
                normal.normalize();
                point.x = 0.5f * (pAx + pBx);
                point.y = 0.5f * (pAy + pBy);
                // The normal is unit length by now, so the dot product is the center distance. For
                // example, centers (0,0) and (3,4) with radii 1 and 1 give normal (0.6,0.8),
                // distance 5 and separation 3.
                separation = normal.x * (pBx - pAx) + normal.y * (pBy - pAy) - constraint.radiusA - constraint.radiusB;
                break;
            case FACE_A:
                // This local shadows the field of the same name, so the field is written through
                // this.normal below.
                Vec2 normal = constraint.localNormal;
                Vec2 pLocal = constraint.localPoint;
                float normalX = xfq0.c * normal.x - xfq0.s * normal.y;
                this.normal.y = xfq0.s * normal.x + xfq0.c * normal.y;
                this.normal.x = normalX;
                // In this case pBx/pBy hold the face point on body A and pAx/pAy the clip point on
                // body B.
                pBx = xfq0.c * pLocal.x - xfq0.s * pLocal.y + xf0.p.x;
                pBy = xfq0.s * pLocal.x + xfq0.c * pLocal.y + xf0.p.y;
                pAx = xfq1.c * plocal.x - xfq1.s * plocal.y + xf1.p.x;
                pAy = xfq1.s * plocal.x + xfq1.c * plocal.y + xf1.p.y;
                separation = (pAx - pBx) * this.normal.x + (pAy - pBy) * this.normal.y - constraint.radiusA - constraint.radiusB;
                point.x = pAx;
                point.y = pAy;
                break;
            case FACE_B:
                normal = constraint.localNormal;
                pLocal = constraint.localPoint;
                pBx = xfq1.c * normal.x - xfq1.s * normal.y;
                this.normal.y = xfq1.s * normal.x + xfq1.c * normal.y;
                this.normal.x = pBx;
                pAx = xfq1.c * pLocal.x - xfq1.s * pLocal.y + xf1.p.x;
                pAy = xfq1.s * pLocal.x + xfq1.c * pLocal.y + xf1.p.y;
                pBx = xfq0.c * plocal.x - xfq0.s * plocal.y + xf0.p.x;
                pBy = xfq0.s * plocal.x + xfq0.c * plocal.y + xf0.p.y;
                separation = (pBx - pAx) * this.normal.x + (pBy - pAy) * this.normal.y - constraint.radiusA - constraint.radiusB;
                point.x = pBx;
                point.y = pBy;
                // Negating the face-B normal makes it point from A toward B, as in the other two
                // cases.
                this.normal.x *= -1f;
                this.normal.y *= -1f;
                break;
        }
    }
}
