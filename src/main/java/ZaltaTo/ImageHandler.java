/*
 * Turns morphed points into the final picture and saves images. createCombinedImage sizes a canvas
 * from the left image and the points, copies the left image to the origin, then places each
 * right-image pixel at the x of its matching point, consuming the points in row-major order.
 * adjustHeight adds rows for points above the top edge, checkPoints clamps points in place, and
 * writeImages puts two images in one file when the writer allows it.
 */
package ZaltaTo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageHandler {

    public static void writeImages(BufferedImage i1, BufferedImage i2, String type, String loc) {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(type);
        ImageWriter writer = writers.next();

        File file = new File(loc);
        IIOImage left = new IIOImage(i1, null, null);
        IIOImage right = new IIOImage(i2, null, null);

        try (ImageOutputStream ios = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(ios);
            writer.write(null, left, null);

            // The right image is inserted at index 1 only if the writer supports inserting;
            // otherwise the file keeps just the left image.
            if (writer.canInsertImage(1)) {
                writer.writeInsert(1, right, null);
            } else {
                System.out.println("Unable to write in stream.");
            }
        } catch (Exception e) {
            System.err.println("Err: " + e);
        }
        writer.dispose();
    }

    public static BufferedImage createCombinedImage(BufferedImage left, BufferedImage right, Vector<TPSPoint> pts) {
        double farx = left.getWidth();
        double fary = left.getHeight();

        for (TPSPoint p : pts) {
            if (p.x > farx) {
                farx = p.x;
            }

            if (p.y > fary) {
                fary = p.y;
            }
        }

        // Turns the farthest coordinate into a size: a left image 100 wide with a farthest x of
        // 130.4 gives 131.4, cast to 131, so column 130 fits.
        farx += 1;
        fary += 1;
        int adjustment = adjustHeight(pts);
        // Rows for points above the top plus a margin of 10; the +1 in the constructor call adds
        // one more.
        fary += adjustment + 10;
        System.out.println("Adjustment to height is: " + adjustment);
        System.out.println("New dimensions are w: " + farx + " h: " + fary);
        BufferedImage merged = new BufferedImage((int) farx, (int) fary + 1, left.getType());
        for (int y = 0; y < left.getHeight(); y++) {
            for (int x = 0; x < left.getWidth(); x++) {
                merged.setRGB(x, y, left.getRGB(x, y));
            }
        }

        System.out.println("Moving to append...");
        Iterator<TPSPoint> itr = pts.iterator();
        TPSPoint next = null;

        // Right image pixels go to their morphed x position, one morphed point per pixel
        for (int y = 0; y < right.getHeight(); y++) {
            // x advances only after a successful set, so the vector must hold width × height
            // points in row-major order; each pixel keeps its source row y.
            for (int x = 0; x < right.getWidth();) {
                try {
                    next = itr.next();
                    merged.setRGB((int) next.x, y, right.getRGB(x, y));
                    x++;
                } catch (Exception e) {
                    System.err.println("THIS IS BAD -- x: " + x + " y: " + y + " nX: " + next.x + " nY:" + (next.y+adjustment) + "\n" + e);
                    return null;
                }
            }
        }
        return merged;
    }

    /**
     * Finds the most negative (int) y + 1 and negates it: y = -3.5 gives -3 + 1 = -2, so 2 rows; y
     * = -0.5 gives 0, as does no negative y.
     */
    public static int adjustHeight(Vector<TPSPoint> v) {
        int largest = 0;
        for (TPSPoint p : v) {
            if (p.y < largest) {
                largest = Math.min(largest, (int) p.y + 1);
            }
        }
        return -1 * largest;
    }

    /**
     * Walks w × h points in row-major order, using x and y only in messages, and clamps each in
     * place: negatives to 0, otherwise x above w + xoff and y above h down to those limits.
     */
    public static void checkPoints(Vector<TPSPoint> v, int w, int h, int xoff) {
        Iterator<TPSPoint> itr = v.iterator();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                TPSPoint next = itr.next();
                if (next.x < 0 || next.y < 0 || next.z < 0) {
                    System.err.println("Found bad point, originallY: (" + (x + xoff) + ", " + y + ")" + " now: ("
                            + next.x + ", " + next.y + ", " + next.z + ")");
                    if (next.x < 0) {
                        next.x = 0;
                    }
                    if (next.y < 0) {
                        next.y = 0;
                    }
                    if (next.z < 0) {
                        next.z = 0;
                    }
                } else if (next.x > w + xoff || next.y > h) {
                    System.err.println("Found bad point, originallY: (" + (x + xoff) + ", " + y + ")" + " now: ("
                            + next.x + ", " + next.y + ", " + next.z + ")");
                    if (next.x > w + xoff) {
                        next.x = w + xoff;
                    }
                    if (next.y > h) {
                        next.y = h;
                    }
                }
            }
        }
    }
}
