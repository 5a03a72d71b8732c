/*
 * A Swing file filter bound to a FileChooserDialog: when the dialog is in multi-select mode it
 * passes only directories, otherwise every file. Its name, description, extension, label and hint
 * methods all return null.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DialogFileFilter extends FileFilter {

    FileChooserDialog dialog;
    FileChooserDialog outer;

    public String getFilterName() {
        return null;
    }

    @Override
    public boolean accept(File file) {
        // With multi-select on, a plain file fails both tests and is rejected; with it off, every
        // file is accepted.
        if (dialog.isMultiSelect((byte) -48) && file.isDirectory()) {
            return true;
        } else if (!dialog.isMultiSelect((byte) 13)) {
            return true;
        } else {
            return false;
        }
    }

    DialogFileFilter(FileChooserDialog outer, FileChooserDialog filterDialog) {
        this.outer = outer;
        this.dialog = filterDialog;
    }

    /**
     * Applies the same rule as accept.
     */
    public boolean acceptsFile(File file) {
        if (dialog.isMultiSelect((byte) -74) && file.isDirectory()) {
            return true;
        } else if (!dialog.isMultiSelect((byte) 45)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    public String getExtension() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getHint() {
        return null;
    }
}
