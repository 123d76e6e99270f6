/*
 * Turns numbered key events into editor actions and keeps the static command mode that decides
 * what directional keys do. handleEvent sends soft-key, select and arrow events either to
 * runAction, which picks one of four actions by number, or to handleDirection, which routes a
 * direction code by the current mode. setCommandMode writes mode and swaps the on-screen controls
 * to match, so a command's mode must be set before its direction keys have any effect. Modes 101
 * to 105 are placing modes: up and down stop cycling commands there, and left and right go to the
 * document.
 */
package unnamed;

public final class ActionController implements UiHandle {

	private static final Editor editor = Editor.getInstance();
	/**
	 * This is the opcode last stored by setCommandMode. Opcodes 4, 5 and 6 are all stored as 10, so which
	 * of the three was given cannot be read back.
	 */
	public static byte mode;

	/** The current action */
	private byte action = 0;
	/**
	 * Action run by the left soft key; 2 restores the command mode and opens the main menu.
	 */
	private byte defaultAction = 2;

	public final byte getLeftActionKind() { return defaultAction; }

	public final byte getRightActionKind() { return action; }

	/**
	 * Also relabels the right soft key, so the label and the stored action stay in step.
	 */
	public final void setRightActionKind(byte key) {
		Log.log(Log.COMMON, "Right soft was updated: current action=" + (key));
		this.action = key;
		uiInstance.setRightLabelKind(key);
	}

	/**
	 * Events 3 and 4 run the left and right soft-key actions. Events 5 and 6 send left and right
	 * (directions 2 and 3) on release, while 9 and 10 only redraw the pressed state. Up, down and
	 * select-press are ignored while Editor.alternate is set.
	 */
	public final void handleEvent(int counter) {
		switch (counter) {
		case 3:
			runAction(defaultAction);
			break;
		case 4:
			runAction(action);
			break;
		case 5:
			uiInstance.releaseLeft();
			handleDirection((byte) 2);
			break;
		case 6:
			uiInstance.releaseRight();
			handleDirection((byte) 3);
			break;
		case 9:
			uiInstance.pressLeft();
			uiInstance.repaintCanvas();
			break;
		case 10:
			uiInstance.pressRight();
			uiInstance.repaintCanvas();
			break;

		case 13:
			uiInstance.releaseSelect();
			runAction(action);
			break;

		case 15:
			// During a placing command, event 15 runs the left action instead of the right one.
			if (Editor.command == 101 || Editor.command == 102 || Editor.command == 104 || Editor.command == 105 || Editor.command == 103) {
				runAction(defaultAction);
				break;
			}
			if (getRightActionKind() == 0 || getRightActionKind() == 1)
				runAction(action);
			else if (getRightActionKind() == 3) {
				// For action 3 the command mode is restored before the edit is applied.
				restoreCommandMode();
				runAction(action);
			}
			break;
		default:
			if (!Editor.alternate)
				switch (counter) {
				case 7:
					uiInstance.releaseUp();
					handleDirection((byte) 0);
					break;

				case 8:
					uiInstance.releaseDown();
					handleDirection((byte) 1);
					break;

				case 11:
					uiInstance.pressUp();
					uiInstance.repaintCanvas();
					break;

				case 12:
					uiInstance.pressDown();
					uiInstance.repaintCanvas();
					break;

				case 14:
					uiInstance.pressSelect();
					uiInstance.repaintCanvas();
					break;
				}
			break;
		}
	}

	/**
	 * Action numbers other than 0 to 3 do nothing.
	 */
	private final void runAction(byte action) {
		switch (action) {
		case 0:
			Editor.platform.pause();
			break;
		case 1:
			Editor.view.showFileNamePanel((byte) 1);
			break;
		case 2:
			restoreCommandMode();
			uiInstance.showMainMenu();
			break;
		case 3:
			applyEdit();
			break;
		}
	}

	/**
	 * Skipped in placing modes, so a crop or object placement stays active. Otherwise it re-enters
	 * the mode for Editor.command with the slider reset to step 0.
	 */
	private final void restoreCommandMode() {
		if (!isPlacingMode()) {
			Editor.getDefaultState().markDone();
			setCommandMode(Editor.command);
			Editor.view.setSliderStep(0);
		}
	}

	/**
	 * List and slider commands apply the preview and then execute. Crop commands apply and end the
	 * crop. Media and overlay commands commit, clear the screen copy and select Byte.MAX_VALUE.
	 * Any other command does nothing.
	 */
	private final void applyEdit() {
		switch (Editor.command) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 19:
		case 100:
			uiInstance.showBusyClock();
			Editor.document.applyPreview();
			Editor.getInstance().executeCommand(Editor.command);
			break;
		case 101:
		case 102:
			Editor.document.applyCrop();
			Editor.document.endCrop();
			Editor.getInstance().refreshState();
			break;
		case 103:
			Editor.document.commitMedia();
			Editor.getInstance().refreshState();
			MainScreen.clearMedia();
			Editor.getInstance().selectCommand(Byte.MAX_VALUE);
			break;
		case 104:
		case 105:
			Editor.document.commitOverlays();
			Editor.getInstance().refreshState();
			MainScreen.clearOverlays();
			Editor.getInstance().selectCommand(Byte.MAX_VALUE);
		}
		return;
	}

	/**
	 * Direction codes are 0 up, 1 down, 2 left and 3 right, as sent by handleEvent. Left and right
	 * act on the current mode first. Afterwards, outside placing modes, up steps to nextCommand
	 * and down to previousCommand.
	 */
	private static void handleDirection(byte arg) {
		switch (mode) {
		case 0:
		case 3:
		case 19:
		case 100:
			switch (arg) {
			case 2:
			case 3:
				uiInstance.showBusyClock();
				editor.activateCommand(mode, arg);
				break;
			}
			break;
		case 10:
			switch (arg) {
			case 2:
			case 3:
				editor.moveLevel(arg);
				break;
			}
			break;
		case 101:
			Editor.document.sendKey(arg);
			uiInstance.repaintCanvas();
			break;
		case 102:
			Editor.document.resizeCropWindow(arg);
			uiInstance.repaintCanvas();
			break;
		case 103:
			Editor.document.moveMedia(arg);
			uiInstance.repaintCanvas();
			break;
		case 104:
			Editor.document.moveOverlay(arg);
			uiInstance.repaintCanvas();
			break;
		case 105:
			Editor.document.resizeOverlay(arg);
			uiInstance.repaintCanvas();
			break;
		}
		if (!isPlacingMode()) {
			switch (arg) {
			case 0:
				Editor.getDefaultState().markDone();
				setCommandMode(Editor.nextCommand());
				break;
			case 1:
				Editor.getDefaultState().markDone();
				setCommandMode(Editor.previousCommand());
				break;
			}
		}
	}

	private static boolean isPlacingMode() {
		return mode == 101
			|| mode == 102
			|| mode == 104
			|| mode == 105
			|| mode == 103;
	}

	/**
	 * Each known opcode resets the bar icons, records mode and shows list, slider, crop or object
	 * controls. An unknown opcode is only logged and leaves mode unchanged. The canvas is redrawn
	 * in every case.
	 */
	public static final void setCommandMode(byte opCode) {
		switch (opCode) {
		case 0:
		case 3:
		case 19:
		case 100:

			Editor.view.setBarIcons(0);
			mode = opCode;
			uiInstance.showListControls();
			editor.showCommand(opCode);
			break;
		case 4:
			Editor.view.setBarIcons(0);
			mode = 10;
			uiInstance.showSliderControls();
			editor.prepareCommand(opCode);
			break;
		case 5:
			Editor.view.setBarIcons(0);
			mode = 10;
			uiInstance.showSliderControls();
			editor.prepareCommand(opCode);
			break;
		case 6:
			Editor.view.setBarIcons(0);
			mode = 10;
			uiInstance.showSliderControls();
			editor.prepareCommand(opCode);
			break;
		case 101:
			Editor.view.setBarIcons(0);
			mode = 101;
			uiInstance.setOverlayInfo(LocalizedStrings.cropMoveLabel);
			uiInstance.showCropControls();
			break;
		case 102:
			Editor.view.setBarIcons(0);
			mode = 102;
			uiInstance.setOverlayInfo(LocalizedStrings.cropResizeLabel);
			uiInstance.showCropControls();
			break;
		case 103:
			Editor.view.setBarIcons(0);
			mode = 103;
			uiInstance.setOverlayInfo(LocalizedStrings.textMoveLabel);
			uiInstance.showObjectControls();
			break;
		case 104:
			Editor.view.setBarIcons(0);
			mode = 104;
			uiInstance.setOverlayInfo(LocalizedStrings.graphicMoveLabel);
			uiInstance.showObjectControls();
			break;
		case 105:
			Editor.view.setBarIcons(0);
			mode = 105;
			uiInstance.setOverlayInfo(LocalizedStrings.graphicResizeLabel);
			uiInstance.showObjectControls();
			break;

		default:
			Log.log(Log.COMMON, "opCode not found!");
			break;
		}
		uiInstance.repaintCanvas();
	}
}
