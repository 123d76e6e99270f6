/*
 * Builds a form with a text box, a three-entry size list and a nine-entry color list, and runs
 * stored commands from the soft keys. The component listener copies the text box into text, cuts
 * it to 50 characters, strips line breaks and writes the result back to the box. Static accessors
 * let the anonymous listeners reach the private text, flag and command fields. Callers read the
 * choices through getText, getSelectedMode and getSelectedOption, and convert indexes with toMode
 * and colorFromIndex.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

public final class SettingsPanel extends Panel {

	private Command leftCommand, rightCommand;

	private Label titleLabel;
	private Label valueLabel;
	private Label optionLabel;
	private TextBox inputBox;
	private ListBox modeList;
	private ListBox optionList;
	private String text;
	private boolean lineBreakSeen;

	public SettingsPanel() {
		buildLayout();
	}

	/**
	 * The layout must be built first, because setText writes into inputBox.
	 */
	public SettingsPanel(String str, int mode, int option) {
		buildLayout();
		setText(str);
		selectMode(mode);
		selectOption(option);
	}

	private final void buildLayout() {
		setBackground(ButtonCanvas.colorWhite);

		// Fields take five sevenths of the width less 5, and labels two sevenths; at width 240
		// that is 166 and 68.
		int fieldWidth = (getWidth() * 5 / 7) - 5;
		int labelWidth = getWidth() * 2 / 7;
		setTitle(LocalizedStrings.addTextLabel);
		titleLabel = new Label(LocalizedStrings.textMenuLabel);
		titleLabel.setAlignment(0);
		titleLabel.setSize(labelWidth, 25);
		titleLabel.setBackground(ButtonCanvas.colorWhite);
		titleLabel.setForeground(ButtonCanvas.colorBlack);
		add(titleLabel);
		inputBox = new TextBox("", 1, 1, 0);
		inputBox.setSize(fieldWidth, 25);
		inputBox.setBackground(ButtonCanvas.colorWhite);
		inputBox.setForeground(ButtonCanvas.colorBlack);
		add(inputBox);
		valueLabel = new Label(LocalizedStrings.fontSizeLabel);
		valueLabel.setAlignment(0);
		valueLabel.setSize(labelWidth, 25);
		valueLabel.setBackground(ButtonCanvas.colorWhite);
		valueLabel.setForeground(ButtonCanvas.colorBlack);
		add(valueLabel);
		modeList = new ListBox(5);
		modeList.setSize(fieldWidth, 25);
		modeList.append(LocalizedStrings.smallLabel);
		modeList.append(LocalizedStrings.mediumLabel);
		modeList.append(LocalizedStrings.largeLabel);
		modeList.setBackground(ButtonCanvas.colorWhite);
		modeList.setForeground(ButtonCanvas.colorBlack);
		add(modeList);
		optionLabel = new Label(LocalizedStrings.fontColorLabel);
		optionLabel.setAlignment(0);
		optionLabel.setSize(labelWidth, 25);
		optionLabel.setBackground(ButtonCanvas.colorWhite);
		optionLabel.setForeground(ButtonCanvas.colorBlack);
		add(optionLabel);
		optionList = new ListBox(5);
		optionList.setSize(fieldWidth, 25);
		optionList.append(LocalizedStrings.blackLabel);
		optionList.append(LocalizedStrings.whiteLabel);
		optionList.append(LocalizedStrings.redLabel);
		optionList.append(LocalizedStrings.orangeLabel);
		optionList.append(LocalizedStrings.yellowLabel);
		optionList.append(LocalizedStrings.greenLabel);
		optionList.append(LocalizedStrings.blueLabel);
		optionList.append(LocalizedStrings.purpleLabel);
		optionList.append(LocalizedStrings.pinkLabel);
		optionList.setBackground(ButtonCanvas.colorWhite);
		optionList.setForeground(ButtonCanvas.colorBlack);
		add(optionList);
		setComponentListener(new ComponentListener() {
			public final void componentAction(Component source, int type, int param) {
				// Only text box changes are handled here; list selections are read on demand.
				if (source instanceof TextBox) {
					assignText(SettingsPanel.this, ((TextBox) source).getText());
					if (getTextField(SettingsPanel.this).length() > 50) {
						assignText(SettingsPanel.this, getTextField(SettingsPanel.this).substring(0, 50));
						((TextBox) source).setText(getTextField(SettingsPanel.this));
					}
					// Keeps every character except '\n' and the value -56, and drops the CR of
					// each CR LF pair. The last character is appended unfiltered when the loop
					// reaches the one before it. Example: "ab\r\ncd" becomes "abcd". Text shorter
					// than two characters skips the loop.
					char[] chars = getTextField(SettingsPanel.this).toCharArray();
					String filtered = "";
					for (int i = 0; i < getTextField(SettingsPanel.this).length() - 1; i++)
						// check Carriage Return and New Line.
						if (chars[i] == '\r' && chars[i + 1] == '\n')
							setLineBreakSeen(SettingsPanel.this, true);
						else {
							if (chars[i] != '\n' && chars[i] != -56)
								filtered = filtered + chars[i];
							if (i == getTextField(SettingsPanel.this).length() - 2)
								filtered = filtered + chars[i + 1];
						}

					// The filtered text is written back only when a CR LF pair was seen, and the
					// flag is cleared for the next event.
					if (isLineBreakSeen(SettingsPanel.this)) {
						setLineBreakSeen(SettingsPanel.this, false);
						assignText(SettingsPanel.this, filtered);
						((TextBox) source).setText(getTextField(SettingsPanel.this));
					}
				}
			}
		});
		setSoftKeyListener(new SoftKeyListener() {
			public final void softKeyPressed(int softKey_index) {
			}

			public final void softKeyReleased(int softkey_index) {
				// Soft key 0 runs the left command and 1 the right; an unset command is ignored.
				if (softkey_index == 0) {
					if (getLeftCommand(SettingsPanel.this) != null)
						getLeftCommand(SettingsPanel.this).activate();
				} else if (softkey_index == 1)
					if (getRightCommand(SettingsPanel.this) != null)
						getRightCommand(SettingsPanel.this).activate();
			}
		});
		PhoneSystem.setAttribute(8, 1);
		setKeyListener(new KeyListener() {
			public final void keyPressed(Panel panel, int i) {
			}

			public final void keyReleased(Panel panel, int keyWord) {
				// Releasing key code 32 also runs the right command.
				if (keyWord == 32 && getRightCommand(SettingsPanel.this) != null)
					getRightCommand(SettingsPanel.this).activate();
			}
		});
	}

	public final void setText(String str) {
		text = str;
		inputBox.setText(text);
	}

	/**
	 * text is null until setText or a text box event assigns it, so one of those must come first.
	 * Longer text is cut to 50 characters and stored cut.
	 */
	public final String getText() {
		if (text.length() >= 50)
			text = text.substring(0, 50);
		return text;
	}

	public final void selectMode(int mode) {
		if (mode >= 0 && mode < modeList.getItemCount())
			modeList.select(mode);
	}

	/**
	 * Index of the size list, cast to byte.
	 */
	public final byte getSelectedMode() {
		return (byte) modeList.getSelectedIndex();
	}

	/**
	 * 0, 1 and 2 come back unchanged; any other value gives -1.
	 */
	public static byte toMode(int mode) {
		int intMode = -1;
		switch (mode) {
		case 0:
			intMode = 0;
			break;
		case 1:
			intMode = 1;
			break;
		case 2:
			intMode = 2;
			break;
		}
		return (byte) intMode;
	}

	public final void selectOption(int option) {
		if (option >= 0 && option < optionList.getItemCount())
			optionList.select(option);
	}

	public final int getSelectedOption() {
		return optionList.getSelectedIndex();
	}

	/**
	 * Indexes follow the order in which the colors were appended to optionList in buildLayout; any
	 * other index returns -1.
	 */
	public static int colorFromIndex(int index) {
		switch (index) {
		case 0:
			return 0;
		case 1:
			return 16777215;
		case 2:
			return 255;
		case 3:
			return 42495;
		case 4:
			return 65535;
		case 5:
			return 32768;
		case 6:
			return 16711680;
		case 7:
			return 8388736;
		case 8:
			return 13353215;
		}
		return -1;
	}

	/**
	 * cmd must not be null, because its label is read at once to label soft key 0.
	 */
	public final void setLeftCommand(Command cmd) {
		leftCommand = cmd;
		setSoftLabel(0, cmd.getLabel());
	}

	public final void setRightCommand(Command cmd) {
		rightCommand = cmd;
		setSoftLabel(1, cmd.getLabel());
	}

	/**
	 * Static accessors used by the anonymous listeners; each setter returns the value it stored.
	 */
	public static String assignText(SettingsPanel settings, String str) {
		settings.text = str;
		return str;
	}

	public static String getTextField(SettingsPanel settings) {
		return settings.text;
	}

	public static boolean setLineBreakSeen(SettingsPanel settings, boolean b) {
		settings.lineBreakSeen = b;
		return b;
	}

	public static boolean isLineBreakSeen(SettingsPanel settings) {
		return settings.lineBreakSeen;
	}

	public static Command getLeftCommand(SettingsPanel settings) {
		return settings.leftCommand;
	}

	public static Command getRightCommand(SettingsPanel settings) {
		return settings.rightCommand;
	}
}
