/*
 * Lets a wheel turn with a modifier zoom a ResizeablePicture while plain turns keep scrolling:
 * positive scroll units raise the picture's scale, others lower it, and the icon is rebuilt from
 * the image file at the new scale before the markers are redrawn.
 */
package ZaltaTo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ImageMouseWheelListener extends MouseAdapter {

    private ResizeablePicture pic;
    private MouseWheelListener next;

    public ImageMouseWheelListener(ResizeablePicture rp, MouseWheelListener n) {
        pic = rp;
        next = n;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // With a modifier held the wheel zooms; otherwise it scrolls as usual
        if (e.getModifiers() != 0) {
            // Reloading the file each time makes every zoom start from the full-size image rather
            // than from the last zoomed icon.
            ImageIcon curr = new ImageIcon(pic.getSrcText().getText());
            BufferedImage original = ImageZoomer.toBufferedImage(curr.getImage());
            
            if (e.getUnitsToScroll() > 0) {
                pic.incScale();
                System.out.println("Zooming in...");
            } else {
                pic.decScale();
                System.out.println("Zooming out...");
            }

            // Scale 2 passes factor 3 to zoomIn and scale -2 passes 3 to zoomOut, the same 1 +
            // |scale| that redoPoints uses for markers.
            if (pic.getScale() > 0) {
                pic.setIcon(new ImageIcon(ImageZoomer.zoomIn(original, 1 + pic.getScale())));
            } else if (pic.getScale() < 0) {
                pic.setIcon(new ImageIcon(ImageZoomer.zoomOut(original, 1 + (-1 * pic.getScale()))));
            } else {
                pic.setIcon(curr);
            }

            pic.redoPoints();
        } else {
            // Forwards to the scroll pane's own listener, which no longer receives wheel events
            // once the picture has its own listener.
            next.mouseWheelMoved(e);
        }
    }
}
