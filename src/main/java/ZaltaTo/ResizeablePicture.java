/*
 * A picture label that keeps a zoom scale and a list of control points in full-size image
 * coordinates, drawing each point as an ImagePoint child positioned by hand. redoPoints rebuilds
 * every marker from the list at the current scale, and appendPicture pairs this picture's points
 * with another's to warp the other image beside this one, returning the combined image or null.
 */
package ZaltaTo;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ResizeablePicture extends JLabel {

    private JTextField src;
    private int scale = 0;
    Vector<Point> pts;

    public ResizeablePicture(JTextField s) {
        super();
        pts = new Vector<Point>();
        src = s;
        // No layout manager, so markers keep the bounds set for them; top-left alignment puts
        // image pixel (0, 0) at label (0, 0), which marker positions rely on.
        setLayout(null);
        setVerticalAlignment(TOP);
        setHorizontalAlignment(LEFT);
    }

    public JTextField getSrcText() {
        return src;
    }

    public int getScale() {
        return scale;
    }

    public void incScale() {
        ++scale;
    }

    public void decScale() {
        --scale;
    }

    public void setScale(int i) {
        scale = i;
    }

    public Vector<Point> getPoints() {
        return pts;
    }

    public void addPoint(Point p) {
        pts.add(p);
        // The number is the list size after adding, so it is 1-based; the marker is placed at p
        // unscaled.
        ImagePoint nextPt = new ImagePoint(pts.size(), this);
        nextPt.setBounds(p.x - 5, p.y - 5, 10, 10);
        add(nextPt);
        revalidate();
        repaint();
    }

    public void removePoint(int ndx) {
        pts.remove(ndx);
        redoPoints();
    }

    public void redoPoints() {
        removeAll();
        int i = 1;
        int x, y;
        for (Point p : pts) {
            if (scale > 0) {
                System.out.println("Original: (" + p.x + ", " + p.y + ")");
                // Zoomed in, coordinates multiply by scale + 1: scale 1 turns (40, 25) into (80,
                // 50).
                x = p.x*(scale+1);
                y = p.y*(scale+1);
                System.out.println("New:      (" + x + ", " + y + ")");
            } else if (scale < 0) {
                System.out.println("Original: (" + p.x + ", " + p.y + ")");
                // Zoomed out, they divide by 1 - scale with integer division: scale -2 turns (31,
                // 10) into (10, 3).
                x = p.x/(-scale+1);
                y = p.y/(-scale+1);
                System.out.println("New:      (" + x + ", " + y + ")");
            } else {
                x = p.x;
                y = p.y;
            }
            
            
            ImagePoint next = new ImagePoint(i, this);
            // Offsetting by 5 centres the 10-pixel marker on the point.
            next.setBounds(x - 5, y - 5, 10, 10);
            add(next);
            ++i;
        }
        revalidate();
        repaint();
    }

    BufferedImage appendPicture(ResizeablePicture pic) {
        // Points pair by position in the two lists, so the counts must match.
        if (pic.getPoints().size() != pts.size()) {
            System.out.println("Error: Must have same number of control points on both images.");
            return null;
        } else {
            ImageIcon leftIco = new ImageIcon(src.getText());
            ImageIcon rightIco = new ImageIcon(pic.getSrcText().getText());

            BufferedImage leftImage = ImageZoomer.toBufferedImage(leftIco.getImage());
            BufferedImage rightImage = ImageZoomer.toBufferedImage(rightIco.getImage());
            // Right-image points are shifted by the left image's width into canvas coordinates
            // beside it.
            // The sizes come from the full-size images, as the points are, not the zoomed icons.
            int xoff = leftImage.getWidth();
            int yoff = 0;
            int w = rightImage.getWidth();
            int h = rightImage.getHeight();
            Vector<TPSPoint> left = TPSMorpher.makeTPSPoints(pts, 0, 0);
            Vector<TPSPoint> right = TPSMorpher.makeTPSPoints(pic.getPoints(), xoff, yoff);
            Vector<CoordDiff> controls = TPSMorpher.makeDiffs(left, right);
            // One point per right-image pixel in row-major order, the order createCombinedImage
            // consumes them in.
            Vector<TPSPoint> morphable = createMorphable(w, h, xoff, yoff);
            TPSMorpher tps = new TPSMorpher(controls, 0, 1);

            // The same vector given to morph is then passed on for placement.
            tps.morph(morphable);
            return ImageHandler.createCombinedImage(leftImage, rightImage, morphable);
        }
    }

    private static Vector<TPSPoint> createMorphable(int w, int h, int xoff, int yoff) {
        Vector<TPSPoint> pts = new Vector<TPSPoint>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pts.add(new TPSPoint(x + xoff, y + yoff));
            }
        }
        return pts;
    }
}
