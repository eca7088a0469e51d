package ZaltaTo;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Scales pictures for the point tab. SCALE_FAST repeats or drops whole pixels, so a marker at
 * p * factor or p / factor stays on its pixel.
 */
class ImageZoomer {

    public static BufferedImage toBufferedImage(Image img) {
        // ARGB keeps transparency; createCombinedImage gives the canvas this type.
        BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return b;
    }

    public static Image zoomIn(BufferedImage img, int factor) {
        return img.getScaledInstance(img.getWidth() * factor, img.getHeight() * factor, Image.SCALE_FAST);
    }

    public static Image zoomOut(BufferedImage img, int factor) {
        return img.getScaledInstance(img.getWidth() / factor, img.getHeight() / factor, Image.SCALE_FAST);
    }
}
