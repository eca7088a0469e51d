/*
 * Holds x, y, dx and dy as doubles; the two-argument constructor sets dx and dy to zero, and copy
 * overwrites all four from another instance.
 */
package ZaltaTo;

class CoordDiff {

    double x;
    double y;
    double dx;
    double dy;

    public CoordDiff() {
    }

    public CoordDiff(double x_, double y_, double dx_, double dy_) {
        x = x_;
        y = y_;
        dx = dx_;
        dy = dy_;
    }

    public CoordDiff(double x_, double y_) {
        x = x_;
        y = y_;
        dx = dy = 0;
    }

    public void copy(CoordDiff cd) {
        x = cd.x;
        dx = cd.dx;
        y = cd.y;
        dy = cd.dy;
    }
}
