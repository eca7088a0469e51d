package ZaltaTo;

import java.awt.Point;
import java.util.Vector;

/**
 * Thin-plate-spline warp. Two splines over the control positions, one for dx and one for dy, give
 * the offset at any point; with lambda * alpha^2 = 0 they pass through every control offset.
 */
class TPSMorpher {

    private Vector<CoordDiff> controls;
    // One row per control weight, then the affine a0, ax, ay; column 0 is for dx, column 1 for dy.
    private double[][] coef;
    // The mean offset, taken out before the fit so that a plain shift comes out exact and is not
    // lost to rounding when createCombinedImage truncates x.
    private double mdx, mdy;

    public static Vector<TPSPoint> makeTPSPoints(Vector<Point> pts, int xoff, int yoff) {
        Vector<TPSPoint> v = new Vector<TPSPoint>();
        for (Point p : pts) {
            v.add(new TPSPoint(p.x + xoff, p.y + yoff));
        }
        return v;
    }

    /**
     * Pairs the points by index: each diff stands at a right point and carries it onto its left
     * point.
     */
    public static Vector<CoordDiff> makeDiffs(Vector<TPSPoint> left, Vector<TPSPoint> right) {
        Vector<CoordDiff> v = new Vector<CoordDiff>();
        for (int i = 0; i < right.size(); i++) {
            TPSPoint l = left.get(i);
            TPSPoint r = right.get(i);
            v.add(new CoordDiff(r.x, r.y, l.x - r.x, l.y - r.y));
        }
        return v;
    }

    public TPSMorpher(Vector<CoordDiff> c, double lambda, double alpha) {
        controls = c;
        int n = c.size();
        for (CoordDiff p : c) {
            mdx += p.dx;
            mdy += p.dy;
        }
        mdx /= n;
        mdy /= n;
        // The system [K + lambda*alpha^2 I, P; P^T, 0] with the dx and dy offsets as two
        // right-hand sides in the last columns.
        double[][] m = new double[n + 3][n + 5];
        for (int i = 0; i < n; i++) {
            CoordDiff p = c.get(i);
            for (int j = 0; j < n; j++) {
                m[i][j] = kernel(p, c.get(j).x, c.get(j).y);
            }
            m[i][i] += lambda * alpha * alpha;
            m[i][n] = m[n][i] = 1;
            m[i][n + 1] = m[n + 1][i] = p.x;
            m[i][n + 2] = m[n + 2][i] = p.y;
            m[i][n + 3] = p.dx - mdx;
            m[i][n + 4] = p.dy - mdy;
        }
        // Gauss-Jordan elimination with partial pivoting
        for (int col = 0; col < n + 3; col++) {
            int piv = col;
            for (int r = col + 1; r < n + 3; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[piv][col])) {
                    piv = r;
                }
            }
            double[] t = m[col];
            m[col] = m[piv];
            m[piv] = t;
            for (int r = 0; r < n + 3; r++) {
                if (r != col) {
                    double f = m[r][col] / m[col][col];
                    for (int k = col; k < n + 5; k++) {
                        m[r][k] -= f * m[col][k];
                    }
                }
            }
        }
        coef = new double[n + 3][2];
        for (int i = 0; i < n + 3; i++) {
            coef[i][0] = m[i][n + 3] / m[i][i];
            coef[i][1] = m[i][n + 4] / m[i][i];
        }
    }

    /**
     * Moves every point in place by the splines' offset at its position.
     */
    public void morph(Vector<TPSPoint> pts) {
        int n = controls.size();
        for (TPSPoint p : pts) {
            double dx = mdx + coef[n][0] + coef[n + 1][0] * p.x + coef[n + 2][0] * p.y;
            double dy = mdy + coef[n][1] + coef[n + 1][1] * p.x + coef[n + 2][1] * p.y;
            for (int i = 0; i < n; i++) {
                double u = kernel(controls.get(i), p.x, p.y);
                dx += coef[i][0] * u;
                dy += coef[i][1] * u;
            }
            p.x += dx;
            p.y += dy;
        }
    }

    // U(r) = r^2 log r, written as r^2 log(r^2) / 2; U(0) = 0.
    private static double kernel(CoordDiff c, double x, double y) {
        double r2 = (c.x - x) * (c.x - x) + (c.y - y) * (c.y - y);
        return r2 == 0 ? 0 : r2 * Math.log(r2) / 2;
    }
}
