/*
 * On a mouse click, opens the shared file chooser over the text field's parent and, only if the
 * user approves a file, writes its absolute path into the field.
 */
package ZaltaTo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

class FileChooserListener extends MouseAdapter {

    private JTextField myBox;
    private JFileChooser jfc;

    public FileChooserListener(JTextField mb, JFileChooser fc) {
        myBox = mb;
        jfc = fc;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (jfc.showOpenDialog(myBox.getParent()) == JFileChooser.APPROVE_OPTION) {
            myBox.setText(jfc.getSelectedFile().getAbsolutePath());
        }
    }
}
