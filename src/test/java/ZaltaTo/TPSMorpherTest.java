/*
 * Checks TPSMorpher with lambda 0, where the splines interpolate. The right control points, placed
 * at x + 100, must land on the left ones. When the left points are an affine image of the right,
 * points far from the controls must follow the same affine map.
 */
package ZaltaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class TPSMorpherTest {

    /**
     * Reads the ints as x, y pairs.
     */
    static Vector<Point> points(int... xy) {
        Vector<Point> v = new Vector<Point>();
        for (int i = 0; i < xy.length; i += 2) {
            v.add(new Point(xy[i], xy[i + 1]));
        }
        return v;
    }

    // Morphs the given points with the spline that carries right (shifted by 100) onto left
    static Vector<TPSPoint> morph(Vector<Point> left, Vector<Point> right, Vector<TPSPoint> pts) {
        Vector<CoordDiff> controls = TPSMorpher.makeDiffs(TPSMorpher.makeTPSPoints(left, 0, 0),
                TPSMorpher.makeTPSPoints(right, 100, 0));
        // With lambda 0 the term lambda * alpha^2 is zero whatever alpha is.
        new TPSMorpher(controls, 0, 1).morph(pts);
        return pts;
    }

    @Test
    void rightControlPointsLandOnTheLeftOnes() {
        Vector<Point> left = points(10, 10, 80, 15, 40, 70, 60, 45, 25, 50);
        Vector<Point> right = points(5, 12, 70, 5, 45, 60, 50, 50, 20, 40);
        Vector<TPSPoint> moved = morph(left, right, TPSMorpher.makeTPSPoints(right, 100, 0));
        for (int i = 0; i < left.size(); i++) {
            assertEquals(left.get(i).x, moved.get(i).x, 1e-6);
            assertEquals(left.get(i).y, moved.get(i).y, 1e-6);
        }
    }

    @Test
    void affineMapIsReproducedAwayFromTheControls() {
        // left = 2 * right + (7, -3) in canvas coordinates, so the canvas point q goes to 2q + (7, -3)
        Vector<Point> right = points(0, 0, 30, 5, 10, 40, 35, 35);
        Vector<Point> left = new Vector<Point>();
        for (Point p : right) {
            left.add(new Point(2 * (p.x + 100) + 7, 2 * p.y - 3));
        }
        Vector<TPSPoint> pts = new Vector<TPSPoint>();
        pts.add(new TPSPoint(90, -20));
        pts.add(new TPSPoint(160, 75));
        morph(left, right, pts);
        // (90, -20) goes to (2 * 90 + 7, 2 * -20 - 3) = (187, -43), and (160, 75) goes to (327,
        // 147).
        assertEquals(187, pts.get(0).x, 1e-6);
        assertEquals(-43, pts.get(0).y, 1e-6);
        assertEquals(327, pts.get(1).x, 1e-6);
        assertEquals(147, pts.get(1).y, 1e-6);
    }
}
