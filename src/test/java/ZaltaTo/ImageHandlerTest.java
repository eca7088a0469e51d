/*
 * Checks two static ImageHandler helpers. The writer test reads each written file back through
 * ImageIO and compares the widths of the stored images, so a format that holds several images
 * shows both widths. The clamping test feeds points on each side of the bounds.
 */
package ZaltaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageHandlerTest {

    @TempDir
    File dir;

    // The widths of the images in the file, in order
    static Vector<Integer> widths(File f) throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(f);
        // Takes the first reader ImageIO offers for the stream; next() throws if none can read it.
        ImageReader reader = ImageIO.getImageReaders(in).next();
        reader.setInput(in);
        Vector<Integer> v = new Vector<Integer>();
        // Passing true lets the reader scan the whole stream to count its images.
        for (int i = 0; i < reader.getNumImages(true); i++) {
            v.add(reader.getWidth(i));
        }
        in.close();
        return v;
    }

    @Test
    void writeImagesInsertsTheSecondWhereTheFormatAllows() throws Exception {
        BufferedImage i1 = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        BufferedImage i2 = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
        File tiff = new File(dir, "both.tiff");
        File png = new File(dir, "first.png");
        ImageHandler.writeImages(i1, i2, "tiff", tiff.getPath());
        ImageHandler.writeImages(i1, i2, "png", png.getPath());
        assertEquals("[30, 12]", widths(tiff).toString());
        assertEquals("[30]", widths(png).toString());
    }

    @Test
    void checkPointsClampsOnlyThePointsOutOfRange() {
        Vector<TPSPoint> v = new Vector<TPSPoint>();
        v.add(new TPSPoint(-3, 1));
        v.add(new TPSPoint(1, -2));
        v.add(new TPSPoint(5, 7));
        v.add(new TPSPoint(1.5, 0.5));
        // With w = 2, h = 2 and xoff 0: (-3, 1) becomes (0, 1), (1, -2) becomes (1, 0), (5, 7)
        // becomes (2, 2), and (1.5, 0.5) is inside and stays.
        ImageHandler.checkPoints(v, 2, 2, 0);
        double[] expected = { 0, 1, 1, 0, 2, 2, 1.5, 0.5 };
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[2 * i], v.get(i).x);
            assertEquals(expected[2 * i + 1], v.get(i).y);
        }
        // Right-image points sit past xoff, and x is clamped to w + xoff
        Vector<TPSPoint> shifted = new Vector<TPSPoint>();
        shifted.add(new TPSPoint(101, 5));
        shifted.add(new TPSPoint(180, 1));
        // (180, 1) is past 2 + 100 and drops to x = 102; (101, 5) keeps its x, but its y of 5 is
        // over h = 1 and becomes 1.
        ImageHandler.checkPoints(shifted, 2, 1, 100);
        assertEquals(101, shifted.get(0).x);
        assertEquals(1, shifted.get(0).y);
        assertEquals(102, shifted.get(1).x);
    }
}
