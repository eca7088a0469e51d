package ZaltaTo;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImageMouseListener extends MouseAdapter {

    private ResizeablePicture pic;

    public ImageMouseListener(ResizeablePicture rp) {
        pic = rp;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A right click on a marker is the marker's own; only a left click adds a point.
        if (e.getButton() == MouseEvent.BUTTON1) {
            // Points are stored at scale 0, so the click is mapped back, the other way from
            // redoPoints.
            int s = pic.getScale();
            Point p = e.getPoint();
            if (s > 0) {
                p = new Point(p.x / (s + 1), p.y / (s + 1));
            } else if (s < 0) {
                p = new Point(p.x * (1 - s), p.y * (1 - s));
            }
            pic.addPoint(p);
            // addPoint puts the marker at the scale-0 point; this puts every marker at the zoom.
            pic.redoPoints();
        }
    }
}
