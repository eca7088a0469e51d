/*
 * Drives a real NewJFrame with dispatched clicks and wheel events, finding its parts by type. Each
 * test starts on the point tab with two crops of one scene loaded, the second starting 50 columns
 * into the first, so matching points differ by 50 in x. One test checks that the preview rebuilds
 * the scene and that unequal point counts keep the point tab. The other checks that leaving and
 * re-entering the point tab puts the zoom back to 0.
 */
package ZaltaTo;

import static ZaltaTo.ResizeablePictureTest.click;
import static ZaltaTo.ResizeablePictureTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NewJFrameTest {

    NewJFrame frame;
    JTabbedPane tabs;
    ResizeablePicture one, two;

    /**
     * Depth-first in getComponents order, descending into every container, so get(0) is the first
     * match in tree order.
     */
    static <T> Vector<T> find(Container c, Class<T> k) {
        Vector<T> found = new Vector<T>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) {
                found.add(k.cast(x));
            }
            if (x instanceof Container) {
                found.addAll(find((Container) x, k));
            }
        }
        return found;
    }

    void press(String text) {
        // Clicks every button with this text, not just the first.
        for (JButton b : find(frame.getContentPane(), JButton.class)) {
            if (text.equals(b.getText())) {
                click(b, 5, 5, MouseEvent.BUTTON1);
            }
        }
    }

    // The window with both path fields filled and Next pressed on "Select an Image"
    @BeforeEach
    void open() throws Exception {
        frame = new NewJFrame();
        tabs = find(frame.getContentPane(), JTabbedPane.class).get(0);
        Vector<JTextField> paths = find(frame.getContentPane(), JTextField.class);
        paths.get(0).setText(write(0));
        paths.get(1).setText(write(50));
        press("Next >>");
        one = find(frame.getContentPane(), ResizeablePicture.class).get(0);
        two = find(frame.getContentPane(), ResizeablePicture.class).get(1);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    @Test
    void picksPointsAndPreviewsTheCombinedImage() {
        assertEquals(1, tabs.getSelectedIndex());
        // Left (60, 10) pairs with right (10, 10), since the right crop starts at scene column 50.
        int[][] pts = { { 60, 10 }, { 90, 70 }, { 70, 40 } };
        for (int[] p : pts) {
            click(one, p[0], p[1], MouseEvent.BUTTON1);
            click(two, p[0] - 50, p[1], MouseEvent.BUTTON1);
        }
        press("Next >>");
        assertEquals(2, tabs.getSelectedIndex());
        JLabel preview = find((Container) tabs.getComponentAt(2), JLabel.class).get(0);
        ResizeablePictureTest.assertSceneWhole((BufferedImage) ((ImageIcon) preview.getIcon()).getImage());

        press("<< Back");
        // A fourth point on the left only gives four points against three, and Next then stays on
        // the point tab.
        click(one, 20, 20, MouseEvent.BUTTON1);
        press("Next >>");
        assertEquals(1, tabs.getSelectedIndex());
    }

    @Test
    void backAndNextUndoTheZoom() {
        ResizeablePictureTest.wheel(two, InputEvent.CTRL_DOWN_MASK, 1);
        assertEquals(1, two.getScale());
        press("<< Back");
        // Back on the first tab stays there
        press("<< Back");
        assertEquals(0, tabs.getSelectedIndex());
        press("Next >>");
        assertEquals(0, two.getScale());
        click(two, 30, 40, MouseEvent.BUTTON1);
        assertEquals(new Point(30, 40), two.getPoints().get(0));
        // The marker's corner sits 5 pixels up and left of its point, and at scale 0 the point is
        // the click itself.
        assertEquals(new Point(25, 35), two.getComponent(0).getLocation());
    }
}
