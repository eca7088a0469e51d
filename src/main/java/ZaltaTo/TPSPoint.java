package ZaltaTo;

/**
 * A point of the morph. Image points keep z at 0; ImageHandler.checkPoints clamps it with x and y.
 */
public class TPSPoint {

    double x;
    double y;
    double z;

    public TPSPoint(double x_, double y_) {
        x = x_;
        y = y_;
        z = 0;
    }
}
