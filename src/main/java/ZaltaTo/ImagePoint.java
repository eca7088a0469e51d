/*
 * Draws one control-point marker as a yellow 10-pixel circle with its number in black, and asks
 * its ResizeablePicture to remove that point when right-clicked.
 */
package ZaltaTo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class ImagePoint extends JLabel {

    private Integer ndx;
    private ResizeablePicture parent;

    public ImagePoint(int n, ResizeablePicture par) {
        ndx = n;
        parent = par;
        this.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    delete();
                }
            }
        });
    }

    public void delete() {
        // Numbers start at 1 and list indices at 0, so marker 3 removes entry 2; the parent then
        // rebuilds and renumbers the markers.
        parent.removePoint(ndx - 1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.yellow);
        g2.fillOval(0, 0, 10, 10);
        g2.setColor(Color.black);
        g2.drawString(ndx.toString(), 3, 9);
    }
}
