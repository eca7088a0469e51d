/*
 * Tests ResizeablePicture with its click and wheel listeners attached, by dispatching synthetic
 * events straight to the component. Every image is a 100-wide crop of one 150 x 80 scene whose
 * pixels all differ, so a merge can be checked pixel by pixel. The tests cover wheel zoom and
 * scroll, the mapping of zoomed clicks back to scale-0 points, removing markers by right click,
 * and merging two pictures at different zooms.
 */
package ZaltaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ResizeablePictureTest {

    // A 150 x 80 scene with a colour of its own at every pixel
    static BufferedImage scene() {
        BufferedImage img = new BufferedImage(150, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 150; x++) {
                // x * 256 + y puts x in the green byte and y in the blue; with x below 150 and y
                // below 80, no two pixels share a colour.
                img.setRGB(x, y, x * 256 + y);
            }
        }
        return img;
    }

    // The scene's columns x0 .. x0 + 99 in a file
    static String write(int x0) throws Exception {
        File f = File.createTempFile("scene", ".png");
        f.deleteOnExit();
        // write(50) gives scene columns 50 to 149, which overlap write(0) in columns 50 to 99.
        ImageIO.write(scene().getSubimage(x0, 0, 100, 80), "png", f);
        return f.getPath();
    }

    static void click(Component c, int x, int y, int button) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button));
    }

    static void wheel(Component c, int modifiers, int rotation) {
        // The event sits at (5, 5); rotation 1 with a modifier zooms in and -1 zooms out.
        c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, modifiers, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    // A picture as NewJFrame sets it up, with its image shown at full size
    static ResizeablePicture picture(String path, MouseWheelListener scroll) {
        ResizeablePicture pic = new ResizeablePicture(new JTextField(path));
        pic.setIcon(new ImageIcon(path));
        pic.addMouseListener(new ImageMouseListener(pic));
        pic.addMouseWheelListener(new ImageMouseWheelListener(pic, scroll));
        return pic;
    }

    @Test
    void modifierWheelZoomsAndPlainWheelScrolls() throws Exception {
        final Vector<MouseWheelEvent> scrolled = new Vector<MouseWheelEvent>();
        ResizeablePicture pic = picture(write(0), new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                scrolled.add(e);
            }
        });
        pic.addPoint(new Point(10, 6));

        wheel(pic, InputEvent.CTRL_DOWN_MASK, 1);
        // Scale 1 doubles the 100 x 80 image, and the point (10, 6) becomes (20, 12), with the
        // marker's corner 5 up and left at (15, 7).
        assertEquals(1, pic.getScale());
        assertEquals(200, pic.getIcon().getIconWidth());
        assertEquals(160, pic.getIcon().getIconHeight());
        assertEquals(new Point(15, 7), pic.getComponent(0).getLocation());

        wheel(pic, InputEvent.CTRL_DOWN_MASK, -1);
        wheel(pic, InputEvent.CTRL_DOWN_MASK, -1);
        // Scale -1 halves it: (10, 6) becomes (5, 3), so the corner is at (0, -2).
        assertEquals(-1, pic.getScale());
        assertEquals(50, pic.getIcon().getIconWidth());
        assertEquals(40, pic.getIcon().getIconHeight());
        assertEquals(new Point(0, -2), pic.getComponent(0).getLocation());

        // Without a modifier the event goes to the scroll listener and the zoom stays.
        wheel(pic, 0, 1);
        assertEquals(1, scrolled.size());
        assertEquals(-1, pic.getScale());
    }

    @Test
    void clickWhileZoomedStoresTheScaleZeroPoint() throws Exception {
        ResizeablePicture pic = picture(write(0), null);
        pic.setScale(2);
        // At scale 2 the factor is 3, and integer division gives (31 / 3, 61 / 3) = (10, 20).
        click(pic, 31, 61, MouseEvent.BUTTON1);
        pic.setScale(-1);
        // At scale -1 the factor is 2, so (20, 5) is stored as (40, 10); the middle-button click
        // after it adds nothing.
        click(pic, 20, 5, MouseEvent.BUTTON1);
        click(pic, 20, 5, MouseEvent.BUTTON2);
        assertEquals(2, pic.getPoints().size());
        assertEquals(new Point(10, 20), pic.getPoints().get(0));
        assertEquals(new Point(40, 10), pic.getPoints().get(1));
        // Markers stand where the user clicked at the current zoom
        assertEquals(new Point(15, 0), pic.getComponent(1).getLocation());
    }

    @Test
    void rightClickOnMarkerRemovesItAndRenumbersTheRest() throws Exception {
        ResizeablePicture pic = picture(write(0), null);
        click(pic, 10, 10, MouseEvent.BUTTON1);
        click(pic, 20, 20, MouseEvent.BUTTON1);
        click(pic, 30, 30, MouseEvent.BUTTON1);
        // Marker index 1 belongs to the second point; the right click goes to the marker itself.
        click(pic.getComponent(1), 5, 5, MouseEvent.BUTTON3);
        assertEquals(2, pic.getComponentCount());
        // The old marker 3 is marker 2 now, so deleting it removes the third point
        click(pic.getComponent(1), 5, 5, MouseEvent.BUTTON3);
        assertEquals(1, pic.getPoints().size());
        assertEquals(new Point(10, 10), pic.getPoints().get(0));
    }

    @Test
    void zoomedPicturesMergeAsAtScaleZero() throws Exception {
        ResizeablePicture left = picture(write(0), null);
        ResizeablePicture right = picture(write(50), null);
        wheel(left, InputEvent.CTRL_DOWN_MASK, -1);
        wheel(right, InputEvent.CTRL_DOWN_MASK, 1);
        // Points go in through addPoint at scale 0, each right point 50 less in x than its left
        // twin, so the merge must undo a pure shift.
        int[][] pts = { { 60, 10 }, { 90, 70 }, { 70, 40 } };
        for (int[] p : pts) {
            left.addPoint(new Point(p[0], p[1]));
            right.addPoint(new Point(p[0] - 50, p[1]));
        }
        BufferedImage merged = left.appendPicture(right);
        assertNotNull(merged);
        assertSceneWhole(merged);
    }

    static void assertSceneWhole(BufferedImage merged) {
        // 150 is the two widths of 100 less their 50 shared columns.
        assertEquals(150, merged.getWidth());
        BufferedImage scene = scene();
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 150; x++) {
                assertEquals(scene.getRGB(x, y), merged.getRGB(x, y), "at " + x + ", " + y);
            }
        }
    }
}
