/*
 * Shows a form for naming a picture file and choosing where to store it, prefilled with a name
 * made unique among the existing .jpg files next to the initial name. Edits to the text box are
 * trimmed and cut to 29 characters. An invalid name opens a dialog whose return action comes back
 * to the panel stored in returnPanel. Soft keys and the key with code 0x20 run the commands given
 * through setLeftCommand and setRightCommand. The caller then reads the result through getFileName
 * and getSelectedRoot. When the public listChanged flag has been set, the next list event rebuilds
 * the storage list.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

public final class FileNamePanel extends Panel implements ComponentListener, SoftKeyListener, KeyListener {

    private Command leftCommand;
    private Command rightCommand;
    private Label captionLabel;
    private Label hintLabel;
    private TextBox nameBox;
    private ListBox optionList;
    private String fileName;
    private DialogPanel confirmScreen;
    private Panel returnPanel;
    /**
     * Cleared when the layout is built. While it is true, the next ListBox action clears it and
     * calls refreshRoots.
     */
    public boolean listChanged;
    private FileNamePanel self;

    public FileNamePanel(String initialName) {
        buildLayout(initialName);
        // Assigned after buildLayout, so getSelf returns null if it is called while the layout is
        // still being built.
        self = this;
    }

    private final void buildLayout(String initialName) {
        this.setBackground(ButtonCanvas.colorWhite);
        this.setTitle(LocalizedStrings.saveAsMenuLabel);

        captionLabel = new Label(LocalizedStrings.fileNameLabel);
        captionLabel.setAlignment(0);
        captionLabel.setSize(1000, 25);
        captionLabel.setBackground(ButtonCanvas.colorWhite);
        captionLabel.setForeground(ButtonCanvas.colorBlack);

        this.add(captionLabel);

        // For example, if the initial name ends in "img_3" and "img_4.jpg" already exists in its
        // picture folder, the box starts with "img_5".
        fileName = StringUtils.makeUniqueFileName(initialName, ".jpg");

        nameBox = new TextBox(fileName, 1, 1, 0);

        nameBox.setSize(1000, 25);
        nameBox.setBackground(ButtonCanvas.colorWhite);
        nameBox.setForeground(ButtonCanvas.colorBlack);
        this.add(nameBox);

        hintLabel = new Label(LocalizedStrings.storageLocationLabel);
        hintLabel.setAlignment(0);
        hintLabel.setSize(1000, 25);
        hintLabel.setBackground(ButtonCanvas.colorWhite);
        hintLabel.setForeground(ButtonCanvas.colorBlack);
        this.add(hintLabel);

        FileSystemUtil.scanRoots();
        optionList = new ListBox(5);
        optionList.setSize(1000, 25);
        // List order is fixed: index 0 is the phone, and index 1 is microSD only when a card is
        // present. getSelectedRoot depends on this order.
        optionList.append(LocalizedStrings.phoneLabel);
        if (FileSystemUtil.sdAvailable) {
            optionList.append(LocalizedStrings.microSdLabel);
        }
        // The root type of initialName is used directly as the list index, so it has to follow the
        // same 0/1 order as the entries appended above.
        optionList.select(FileSystemUtil.getRootType(initialName));
        optionList.setBackground(ButtonCanvas.colorWhite);
        optionList.setForeground(ButtonCanvas.colorBlack);
        this.add(optionList);

        listChanged = false;

        this.setComponentListener(this);
        this.setSoftKeyListener(this);
        PhoneSystem.setAttribute(8, 1);
        this.setKeyListener(this);
    }

    public final void refreshRoots() {
        // Rescans the roots before the list is rebuilt, so the microSD entry appears or disappears
        // with the card.
        FileSystemUtil.scanRoots();

        if (optionList != null) {
            int idx = optionList.getSelectedIndex();

            optionList.removeAll();
            optionList.append(LocalizedStrings.phoneLabel);
            if (FileSystemUtil.sdAvailable) {
                optionList.append(LocalizedStrings.microSdLabel);
            }

            // Keeps the old selection when that entry still exists. Otherwise it falls back to the
            // phone; for example, if index 1 was selected and the card is gone, the count is 1 and
            // index 0 is selected.
            if (idx < optionList.getItemCount()) {
                optionList.select(idx);
            } else {
                optionList.select(0);
            }
        }
    }

    public final String getFileName() {
        // fileName holds the last text that componentAction accepted. The trim is applied again
        // here, and it yields null for an empty name.
        fileName = StringUtils.trimSpaces(fileName);
        if (fileName != null && fileName.length() > 29) {
            fileName = fileName.substring(0, 29);
        }
        return fileName;
    }

    private final byte selectedOption() {
        return (byte) optionList.getSelectedIndex();
    }

    public final String getSelectedRoot() {
        // The index is cast to byte, and any value other than 1, including -1 when nothing is
        // selected, resolves to the phone's user root.
        switch (selectedOption()) {
            case 0:
                return FileSystemUtil.getUserRoot();

            case 1:
                return FileSystemUtil.getSdRootPath();

            default:
                return FileSystemUtil.getUserRoot();
        }
    }

    public FileNamePanel getSelf() {
        return self;
    }

    public final void setLeftCommand(Command item) {
        leftCommand = item;
        // The soft-key label is copied once here, so a later change to the command's label is not
        // shown.
        setSoftLabel(Frame.SOFT_KEY_1, item.getLabel());
    }

    public final void setRightCommand(Command item) {
        rightCommand = item;
        setSoftLabel(Frame.SOFT_KEY_2, item.getLabel());
    }

    public final void componentAction(Component source, int type, int param) {

        // The trimmed and shortened text becomes the current file name even when it is invalid.
        // The invalid-character check comes first, so at most one dialog is shown per edit.
        if (source instanceof TextBox) {
            fileName = ((TextBox) source).getText();
            fileName = StringUtils.trimSpaces(fileName);

            if (fileName != null && fileName.length() > 29) {
                fileName = fileName.substring(0, 29);
                ((TextBox) source).setText(fileName);
            }
            if (StringUtils.hasInvalidChars(fileName)) {
                showMessage(this, LocalizedStrings.invalidCharactersMessage);
            } else if (StringUtils.hasReservedPrefix(fileName)) {
                showMessage(this, LocalizedStrings.invalidFirstCharacterMessage);
            }
        } else if (source instanceof ListBox && listChanged) {
            listChanged = false;
            refreshRoots();
        }
    }

    public final void showMessage(Panel panel, String message) {
        // Each call builds a new dialog, and the panel passed in is the one that the dialog's
        // Return action shows again.
        returnPanel = panel;
        confirmScreen = new DialogPanel();
        confirmScreen.setTitle(LocalizedStrings.invalidNameLabel);
        confirmScreen.addText(message);
        confirmScreen.setRightAction(new Command() {
            private final FileNamePanel panel;
            {
                panel = FileNamePanel.this;
            }

            public void activate() {
                // Reads returnPanel at activation time through the static accessor, so the panel
                // shown is the one stored by the latest showMessage call.
                Display.setCurrent(getReturnPanel(panel));
            }

            public final String getLabel() {
                return LocalizedStrings.returnLabel;
            }
        });

        Display.setCurrent(confirmScreen);
    }

    public final void softKeyPressed(int softKeyNumber) {
    }

    public final void softKeyReleased(int softKeyNumber) {
        // Commands run on key release; softKeyPressed ignores every key.
        if (softKeyNumber == Frame.SOFT_KEY_1) {
            if (leftCommand != null) {
                leftCommand.activate();
            }
        } else if (softKeyNumber == Frame.SOFT_KEY_2) {
            if (rightCommand != null) {
                rightCommand.activate();
            }
        }
    }

    public final void keyPressed(Panel panel, int key) {
    }

    public final void keyReleased(Panel panel, int key) {
        if (key == 0x20) {
            // Labels are compared by reference, so only a command whose getLabel returns that same
            // cancelLabel object matches. The right command is checked before the left.
            if (rightCommand != null && rightCommand.getLabel() == LocalizedStrings.cancelLabel) {
                rightCommand.activate();
            } else if (leftCommand != null && leftCommand.getLabel() == LocalizedStrings.cancelLabel) {
                leftCommand.activate();
            }
        }
    }

    public static Panel getReturnPanel(FileNamePanel locObj) {
        return locObj.returnPanel;
    }
}
