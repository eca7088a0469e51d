/*
 * A three-tab window that walks the user from choosing two image files, to placing control points
 * on each, to previewing the combined image. Next and Back move between tabs, and Next also does
 * each step's work: leaving the first tab it loads both files into the two ResizeablePictures at
 * scale 0, and leaving the second it asks the left picture to combine itself with the right and
 * shows the result in the preview. One JFileChooser, created before the components, serves both
 * browse buttons.
 */
package ZaltaTo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class NewJFrame extends JFrame {

    private JPanel buttonPanel;
    private JButton nextButton;
    private JButton backButton;
    private JPanel ptSelectionPanel;
    private JButton imgSelectButton1;
    private JButton imgSelectButton2;
    private JTextField imgSelectText2;
    private JTextField imgSelectText1;
    private JPanel imgSelectPanel;
    private JTabbedPane tabs;
    private JPanel displayPanel;
    private ImageIcon imgIcon1;
    private JScrollPane imgBox2;
    private JScrollPane imgBox1;
    private JLabel combImg;
    private JScrollPane combImgBox;
    private JPanel previewSelectionPanel;
    /**
     * Left and right pictures on the points tab; imageOne reads its path from imgSelectText1,
     * imageTwo from imgSelectText2.
     */
    private ResizeablePicture imageTwo;
    private ResizeablePicture imageOne;
    private JFileChooser jfc;
    /**
     * Icons loaded from the two paths when leaving the first tab.
     */
    private ImageIcon img1, img2;
    /**
     * Last combined image; null until a combine succeeds, and null again after one fails.
     */
    private BufferedImage result;

    /**
     * Builds and shows the frame on the Swing event thread; setLocationRelativeTo(null) centres it
     * on the screen.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                NewJFrame inst = new NewJFrame();
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
            }
        });
    }

    public NewJFrame() {
        super();
        try {
            // Set before any component exists, so everything built in initGUI takes the system
            // look and feel; a failure is only printed and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before initGUI, which hands jfc to both FileChooserListeners; swapped, they
        // would hold null and a browse click would throw.
        setupJFC();
        initGUI();
    }

    public void setupJFC() {
        jfc = new JFileChooser();
        jfc.putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
    }

    private void initGUI() {
        try {
            BorderLayout thisLayout = new BorderLayout();
            // Closing disposes this frame; it does not call System.exit.
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            getContentPane().setLayout(thisLayout);
            {
                buttonPanel = new JPanel();
                FlowLayout buttonPanelLayout = new FlowLayout();
                // Back and Next sit in a strip along the bottom, outside the tabs, so they stay
                // visible on every tab.
                getContentPane().add(buttonPanel, BorderLayout.SOUTH);
                buttonPanel.setLayout(buttonPanelLayout);
                {
                    backButton = new JButton();
                    buttonPanel.add(backButton);
                    backButton.setText("<< Back");
                    backButton.addMouseListener(new MouseAdapter() {

                        public void mouseClicked(MouseEvent evt) {
                            backButtonMouseClicked(evt);
                        }
                    });
                }
                {
                    nextButton = new JButton();
                    buttonPanel.add(nextButton);
                    nextButton.setText("Next >>");
                    nextButton.addMouseListener(new MouseAdapter() {

                        public void mouseClicked(MouseEvent evt) {
                            nextButtonMouseClicked(evt);
                        }
                    });
                }
            }
            {
                displayPanel = new JPanel();
                BoxLayout displayPanelLayout = new BoxLayout(displayPanel, BoxLayout.X_AXIS);
                getContentPane().add(displayPanel, BorderLayout.CENTER);
                displayPanel.setLayout(displayPanelLayout);
                {
                    // Tab order matters: indices 0, 1 and 2 are the cases in
                    // nextButtonMouseClicked.
                    tabs = new JTabbedPane();
                    displayPanel.add(tabs);
                    {
                        imgSelectPanel = new JPanel();
                        tabs.addTab("Select an Image", null, imgSelectPanel, null);
                        GridBagLayout imgSelectPanelLayout = new GridBagLayout();
                        // Minimum sizes and weights for four rows and four columns; only rows 0
                        // and 1 and columns 0 and 1 are filled, paths in column 0 and browse
                        // buttons in column 1.
                        imgSelectPanelLayout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
                        imgSelectPanelLayout.rowHeights = new int[] { 7, 7, 7, 7 };
                        imgSelectPanelLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
                        imgSelectPanelLayout.columnWidths = new int[] { 413, 108, 8, 9 };
                        imgSelectPanel.setLayout(imgSelectPanelLayout);
                        {
                            imgSelectText1 = new JTextField();
                            // Row 0 holds the left image path, row 1 the right.
                            imgSelectPanel.add(imgSelectText1,
                                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                            imgSelectText1.setPreferredSize(new Dimension(241, 20));
                        }
                        {
                            imgSelectText2 = new JTextField();
                            imgSelectPanel.add(imgSelectText2,
                                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                            imgSelectText2.setPreferredSize(new Dimension(241, 20));
                        }
                        {
                            imgSelectButton2 = new JButton();
                            imgSelectPanel.add(imgSelectButton2,
                                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                            imgSelectButton2.setText("...");
                            // Each browse button writes the chosen path into the text field on its
                            // own row.
                            imgSelectButton2.addMouseListener(new FileChooserListener(imgSelectText2, jfc));
                        }
                        {
                            imgSelectButton1 = new JButton();
                            imgSelectPanel.add(imgSelectButton1,
                                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                            imgSelectButton1.setText("...");
                            imgSelectButton1.addMouseListener(new FileChooserListener(imgSelectText1, jfc));
                        }
                    }
                    {
                        ptSelectionPanel = new JPanel();
                        BoxLayout ptSelectionPanelLayout = new BoxLayout(ptSelectionPanel,
                                BoxLayout.X_AXIS);
                        ptSelectionPanel.setLayout(ptSelectionPanelLayout);
                        tabs.addTab("Select Points", null, ptSelectionPanel, null);
                        ptSelectionPanel.setPreferredSize(new Dimension(619, 411));
                        {
                            imgBox1 = new JScrollPane();
                            ptSelectionPanel.add(imgBox1);
                            // Taken before the picture gets its own wheel listener: from then on
                            // AWT delivers wheel events over the picture to the picture rather
                            // than the scroll pane, so ImageMouseWheelListener passes plain turns
                            // back here to keep scrolling.
                            MouseWheelListener scrollListener = imgBox1.getMouseWheelListeners()[0];
                            
                            imgBox1.setPreferredSize(new Dimension(280, 375));
                            {
                                // The picture rereads this field's path whenever it zooms or
                                // combines.
                                imageOne = new ResizeablePicture(imgSelectText1);
                                imgBox1.setViewportView(imageOne);
                                imageOne.addMouseListener(new ImageMouseListener(imageOne));
                                imageOne.addMouseWheelListener(new ImageMouseWheelListener(imageOne, scrollListener));
                            }
                        }
                        {
                            imgBox2 = new JScrollPane();
                            ptSelectionPanel.add(imgBox2);
                            imgBox2.setPreferredSize(new Dimension(302, 387));
                            imgBox2.setSize(250, 375);
                            
                            // Same forwarding setup as the left pane.
                            MouseWheelListener scrollListener = imgBox2.getMouseWheelListeners()[0];
                            
                            {
                                imageTwo = new ResizeablePicture(imgSelectText2);
                                imgBox2.setViewportView(imageTwo);
                                imageTwo.addMouseListener(new ImageMouseListener(imageTwo));
                                imageTwo.addMouseWheelListener(new ImageMouseWheelListener(imageTwo, scrollListener));
                            }
                        }
                    }
                    {
                        previewSelectionPanel = new JPanel();
                        BorderLayout previewSelectionPanelLayout = new BorderLayout();
                        previewSelectionPanel.setLayout(previewSelectionPanelLayout);
                        tabs.addTab("Preview", null, previewSelectionPanel, null);
                        {
                            combImgBox = new JScrollPane();
                            previewSelectionPanel.add(combImgBox, BorderLayout.CENTER);
                            combImgBox.setAutoscrolls(true);
                            {
                                combImg = new JLabel();
                                // The combined image becomes this label's icon, inside a scroll
                                // pane so a canvas larger than the window can be panned.
                                combImgBox.setViewportView(combImg);
                                combImg.setAutoscrolls(true);
                            }
                        }
                    }
                }
            }
            // pack lays out the components, then setSize replaces the packed size with a fixed 632
            // × 482.
            pack();
            this.setSize(632, 482);
        } catch (Exception e) {
            // A failure here leaves a partly built frame, which main still shows.
            e.printStackTrace();
        }
    }

    private void nextButtonMouseClicked(MouseEvent e) {
        // The selected tab decides what Next does.
        int ndx = tabs.getSelectedIndex();
        switch (ndx) {
            case 0:
                // Paths are read only now, so edits on the first tab take effect when Next is
                // pressed.
                img1 = new ImageIcon(imgSelectText1.getText());
                img2 = new ImageIcon(imgSelectText2.getText());
                imageOne.setIcon(img1);
                imageTwo.setIcon(img2);
                // The icons are at full size again, so the markers go back to scale 0 too.
                imageOne.setScale(0);
                imageTwo.setScale(0);
                // Markers are rebuilt at the reset scale from their stored full-size coordinates;
                // points placed earlier are kept.
                imageOne.redoPoints();
                imageTwo.redoPoints();
                // Lets each scroll pane resize its view to the new icon.
                imgBox1.revalidate();
                imgBox2.revalidate();
                tabs.setSelectedIndex(ndx + 1);
                break;
            case 1:
                // imageOne's image stays on the left and imageTwo's is warped onto the right; null
                // when the point counts differ or a pixel cannot be placed.
                result = imageOne.appendPicture(imageTwo);
                if (result == null) {
                    System.err.println("Could not combine images.");
                } else {
                    combImg.setIcon(new ImageIcon(result));
                    // Advances only on success, so a failure leaves the user on the points tab to
                    // adjust.
                    tabs.setSelectedIndex(ndx + 1);
                }
                break;
            case 2:
                // The preview is the last tab.
                System.out.println("Can't go to the next one yet!");
                break;
            default:
                System.out.println("Unhandled case: " + ndx);
        }
    }

    /**
     * Steps back one tab without undoing anything; loaded icons, points and the last result all
     * stay.
     */
    private void backButtonMouseClicked(MouseEvent e) {
        int ndx = tabs.getSelectedIndex();

        // The first tab has none before it.
        if (ndx > 0) {
            tabs.setSelectedIndex(ndx - 1);
        }
    }
}
