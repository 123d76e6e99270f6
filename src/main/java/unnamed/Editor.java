/*
 * Holds the image editor's shared state in statics and drives it through one lazily created
 * instance. It loads and reloads the document, chooses the active command and the cycle of
 * commands browsed with next and previous, and steps adjustment levels that preview brightness,
 * contrast or sharpness on the document. Each recorded command adds its label to a capped history,
 * which percent lookups and the resize and crop checks read. setPlatform must run first because
 * most methods go through view, and loadDocument must run before anything reads document.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class Editor {
   /**
    * Set by selectCommand for its first group of commands; chooses the bar layouts used by
    * showDefaultBar and moveLevel.
    */
   public static boolean alternate;
   /**
    * Commands cycled by nextCommand and previousCommand: a single command after applyCommand, or
    * the CommandTable sequence after selectCommand(127). sequenceIndex is the current position in
    * it.
    */
   private static byte[] sequence;
   private static byte sequenceIndex;
   public static ClockState document;
   public static String fileName = "";
   public static byte selectedCommand = 0;
   private static String pictureName;
   private static String previousPictureName;
   private static String folder;
   private static final SignalState historyCommands = new SignalState();
   private static final StyleTracker optionState = new StyleTracker();
   private static final ApplyListener defaultState = new Ticker();
   /**
    * Slider bounds for the current adjustment; setRange sets them to -3 and 3, giving seven
    * levels.
    */
   public static int upperBound = 3;
   private static int lowerBound = -3;
   private static Editor instance;
   public static Controller view;
   public static Activity platform;
   /**
    * Labels of recorded commands, oldest first.
    */
   private static final Vector undoStack = new Vector();

   public static final ApplyListener getHistoryState() {
      return historyCommands;
   }

   public static final ApplyListener getOptionState() {
      return optionState;
   }

   public static final ApplyListener getDefaultState() {
      return defaultState;
   }

   /**
    * Once the stack passes 100 entries, the one at index 50 is removed, so the size stays at 100
    * with the oldest 50 kept; e.g. 101 entries lose the 51st.
    */
   public static void recordCommand() {
      undoStack.addElement(getLabelForCommand(command));
      if (undoStack.size() > 100) {
         undoStack.removeElementAt(50);
      }

   }

   /**
    * Drops the newest entry; does nothing on an empty stack.
    */
   public static void undoLast() {
      if (undoStack.size() > 0) {
         undoStack.removeElementAt(undoStack.size() - 1);
      }

   }

   public static final Vector getUndoStack() {
      return undoStack;
   }

   /**
    * Also zeroes the StyleTracker counters, so history and style state restart at the same time.
    */
   public static void clearHistory() {
      undoStack.removeAllElements();
      StyleTracker.appliedCount = 0;
      StyleTracker.valueChanged = false;
   }

   /**
    * Maps a percent to an index by integer division, e.g. 4 entries at 50 give index 2, while 100
    * gives 4, clamped to the last index 3. An out-of-range percent is logged and gives an empty
    * string, as does an empty stack.
    */
   public static String getEditAtPercent(byte percent) {
      if (percent >= 0 && percent <= 100) {
         int count = undoStack.size();
         if (count == 0) {
            return "";
         } else {
            int index = percent * count / 100;
            if (index == count) {
               --index;
            }

            return (String)undoStack.elementAt(index);
         }
      } else {
         Log.log(Log.COMMON, "Wrong percent getPerformedEditAccordingPercent(percent = " + percent + ")");
         return "";
      }
   }

   /**
    * Opens fileName into a fresh document even after the missing-file message; success is judged
    * afterwards by ClockState.isFailed and a positive width. CommandTable is set up before
    * disableIfTooSmall so a small image can clear its commands, and the picture name and folder
    * are saved so buildPicturePath can notice later base path changes.
    */
   public final boolean loadDocument() {
      new FileSystemUtil();
      document = new ClockState();
      Log.log(Log.COMMON, "filename from ADF = " + fileName);
      if (!FileSystemUtil.fileExists(fileName)) {
         view.showMessage(LocalizedStrings.errorLabel, LocalizedStrings.cannotOpenFileMessage);
      }

      document.open(fileName);
      view.show();
      CommandTable.init();
      if (this.disableIfTooSmall()) {
         view.notifyRepaint();
         view.show();
      }

      pictureName = FileSystemUtil.getFileName(fileName);
      previousPictureName = pictureName;
      FileSystemUtil.setBasePath(FileSystemUtil.getRootOf(fileName));
      folder = FileSystemUtil.getBasePath();
      return !ClockState.isFailed() && document.getWidth() > 0;
   }

   /**
    * Selecting 127 loads the full command sequence from CommandTable.
    */
   public final void refreshView() {
      SignalState.updateState();
      view.setRightLabelKind(view.getRightActionKind());
      view.setLeftLabelKind(view.getLeftActionKind());
      this.selectCommand((byte)127);
   }

   /**
    * The history and style counters are reset whether or not the load succeeds; showStart runs
    * only on success.
    */
   public final void reloadDocument() {
      document.reset();
      if (this.loadDocument()) {
         this.refreshView();
         UiController.getInstance().showStart();
      }

      StyleTracker.appliedCount = 0;
      StyleTracker.valueChanged = false;
      getHistoryState().refresh();
      optionState.updateStyle();
      view.notifyRepaint();
   }

   /**
    * While the base path still equals the folder saved by loadDocument, the picture goes in the
    * directory derived from fileName. After setFolder moves the base path, the fixed
    * mobile/picture/ directory under the new base is used instead. Both paths end in .jpg.
    */
   public final String buildPicturePath() {
      return FileSystemUtil.getBasePath().equals(folder) ? FileSystemUtil.getProtocolPrefix(fileName) + FileSystemUtil.getBasePath() + FileSystemUtil.getPictureDir(fileName) + pictureName + ".jpg" : FileSystemUtil.getProtocolPrefix(fileName) + FileSystemUtil.getBasePath() + "mobile/picture/" + pictureName + ".jpg";
   }

   public void setPictureName(String name) {
      previousPictureName = pictureName;
      pictureName = name;
   }

   public final void setFolder(String path) {
      FileSystemUtil.setBasePath(path);
   }

   /**
    * A one-element sequence makes nextCommand and previousCommand keep returning this command.
    */
   private final void applyCommand(byte command, boolean alternateFlag) {
      sequence = new byte[]{command};
      view.setCommandMode(command);
      alternate = alternateFlag;
      this.command = command;
   }

   /**
    * Commands 0, 3 to 6, 19 and 100 set alternate, 101 to 105 clear it, and 127 takes the
    * CommandTable sequence and shows its first command. Any other value leaves sequence as it was.
    * In every case the index returns to 0 and entry positions are cleared.
    */
   public final void selectCommand(byte command) {
      switch(command) {
      case 0:
      case 3:
      case 4:
      case 5:
      case 6:
      case 19:
      case 100:
         this.applyCommand(command, true);
         break;
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
         this.applyCommand(command, false);
         break;
      case 127:
         sequence = CommandTable.getSequence();
         view.setCommandMode(sequence[0]);
         alternate = false;
      }

      sequenceIndex = 0;
      resetEntries();
   }

   public final void executeCommand(byte command) {
      // prepareCommand runs first so slider bounds and level are in place before the view and
      // state refresh.
      this.prepareCommand(command);
      view.setCommandMode(command);
      showDefaultBar();
      resetEntries();
      this.refreshState();
   }

   public final void refreshState() {
      optionState.markDone();
      historyCommands.refresh();
      view.setRightActionKind(SignalState.getState());
      view.setFunctionMenu(StyleTracker.getStyle());
   }

   /**
    * Moves the slider to the current level and repaints, then previews the value on the document
    * for commands 4, 5 and 6 only.
    */
   private final void applyLevel(byte command, int value) {
      view.setSliderStep(this.level);
      view.repaintCanvas();
      switch(command) {
      case 4:
         document.previewBrightness(value);
         break;
      case 5:
         document.previewContrast(value);
         break;
      case 6:
         document.previewSharpness(value);
      }

   }

   public final void resetView() {
      view.show();
      this.updateMenu();
      document.setMode((byte)1);
      resetEntries();
   }

   /**
    * Sets the position of every CommandTable entry back to 0.
    */
   public static void resetEntries() {
      for(Enumeration en = CommandTable.entries.elements(); en.hasMoreElements(); ((CommandEntry)en.nextElement()).setPosition(0)) {
      }

   }

   /**
    * Advances with wraparound, e.g. index 2 of a three-command sequence goes back to 0. Entries
    * and the default bar are reset first.
    */
   public static final byte nextCommand() {
      resetEntries();
      showDefaultBar();
      byte newCommand;
      if (sequenceIndex < sequence.length - 1) {
         newCommand = sequence[++sequenceIndex];
      } else {
         newCommand = sequence[sequenceIndex = 0];
      }

      return newCommand;
   }

   /**
    * At index 0 this wraps to the last command of the sequence.
    */
   public static final byte previousCommand() {
      resetEntries();
      showDefaultBar();
      return sequenceIndex > 0 ? sequence[--sequenceIndex] : sequence[sequenceIndex = (byte)(sequence.length - 1)];
   }

   /**
    * The private constructor stores itself in instance, so the created object need not be kept
    * here.
    */
   public static final Editor getInstance() {
      if (instance == null) {
         new Editor();
      }

      return instance;
   }

   private Editor() {
      instance = this;
   }

   /**
    * Must run before any method that uses view, which is taken from the platform's screen here.
    */
   public static final void setPlatform(Activity newPlatform) {
      platform = newPlatform;
      view = platform.getScreen();
   }

   public static byte command;
   public static int brightnessMax = 255;
   public static int brightnessOrigin = 0;
   public static int brightnessMin = -255;
   /**
    * Declared after brightnessOrigin, so it starts at that origin.
    */
   private static int brightnessPosition = brightnessOrigin;
   private static final String[] brightnessLabels = new String[]{LocalizedStrings.brightnessMenuLabel};

   /**
    * For 4, 5 and 6 the position returns to its origin and the slider to -3..3 at level 0; other
    * commands only become current.
    */
   public final void prepareCommand(byte command) {
      this.command = command;
      switch(command) {
      case 4:
         brightnessPosition = brightnessOrigin;
         this.setRange(-3, 3, brightnessLabels, 0);
         break;
      case 5:
         contrastPosition = contrastOrigin;
         this.setRange(-3, 3, contrastLabels, 0);
         break;
      case 6:
         sharpnessPosition = sharpnessOrigin;
         this.setRange(-3, 3, sharpnessLabels, 0);
      }

   }

   /**
    * The step count is the span, e.g. 6 for -3..3, and the level starts at mode.
    */
   private final void setRange(int bound1, int bound2, String[] labels, int mode) {
      lowerBound = bound1;
      upperBound = bound2;
      this.level = mode;
      view.setSliderStepCount(upperBound - lowerBound);
      view.setSliderStep(this.level);
      view.setSliderLabels(labels);
   }

   // Moves value by a sixth of the range towards min (2) or max (3), snapping to the bounds.
   private final int computeStep(int value, byte direction, int min, int max) {
      int result = value;
      // For the default range -255..255, the span of 510 gives steps of 85 with no remainder, so
      // levels 0 to 3 map to 0, 85, 170 and 255.
      int halfStep = (max - min) / 6;
      // Any remainder of the span over 6 is split into pads applied at the ends, e.g. span 20
      // gives step 3, remainder 2 and pads 1 and 1, so a step up from min lands on min+4.
      int remainder = max - min - 6 * halfStep;
      int lowerPad = remainder / 2;
      int upperPad = remainder - lowerPad;
      switch(direction) {
      case 2:
         if (value == max) {
            result = value - halfStep - upperPad;
         } else {
            result = value - halfStep;
            // Snaps to min once the result is within lowerPad of it; the upper branch mirrors this
            // with upperPad.
            if (result - lowerPad <= min) {
               result = min;
            }
         }
         break;
      case 3:
         if (value == min) {
            result = value + halfStep + lowerPad;
         } else {
            result = value + halfStep;
            if (result + upperPad >= max) {
               result = max;
            }
         }
      }

      return result;
   }

   /**
    * Back at target, the origin, the history state is refreshed; at any other value it is marked
    * done. The menu and preview then follow the new value.
    */
   private final int moveAndApply(byte mode, int current, int target, byte direction, int min, int max) {
      int next = this.computeStep(current, direction, min, max);
      if (next == target) {
         historyCommands.refresh();
      } else {
         historyCommands.markDone();
      }

      this.updateMenu();
      this.applyLevel(mode, next);
      return next;
   }

   /**
    * The level moves only inside lowerBound..upperBound, and the position moves with it through
    * stepPosition. Pushing past a bound skips view.show, leaving a bound restores the default bar,
    * and stepping onto a bound picks the bar layout from alternate.
    */
   public final void moveLevel(byte direction) {
      if (this.level != upperBound || direction != 3) {
         if (this.level != lowerBound || direction != 2) {
            view.show();
         }
      }

      if (this.level == upperBound && direction == 2 || this.level == lowerBound && direction == 3) {
         showDefaultBar();
      }

      if (this.level == upperBound - 1 && direction == 3) {
         if (alternate) {
            view.setBarLayout(5);
         } else {
            view.setBarLayout(3);
         }
      } else if (this.level == lowerBound + 1 && direction == 2) {
         if (alternate) {
            view.setBarLayout(6);
         } else {
            view.setBarLayout(4);
         }
      }

      switch(direction) {
      case 2:
         if (this.level > lowerBound) {
            --this.level;
            this.stepPosition(direction);
         }
         break;
      case 3:
         if (this.level < upperBound) {
            ++this.level;
            this.stepPosition(direction);
         }
      }

   }

   /**
    * Only commands 4, 5 and 6 have a position; each stored value is replaced by the stepped one.
    */
   private final void stepPosition(byte direction) {
      switch(command) {
      case 4:
         brightnessPosition = this.moveAndApply((byte)4, brightnessPosition, brightnessOrigin, direction, brightnessMin, brightnessMax);
         break;
      case 5:
         contrastPosition = this.moveAndApply((byte)5, contrastPosition, contrastOrigin, direction, contrastMin, contrastMax);
         break;
      case 6:
         sharpnessPosition = this.moveAndApply((byte)6, sharpnessPosition, sharpnessOrigin, direction, sharpnessMin, sharpnessMax);
      }

   }

   /**
    * The command must have a CommandTable entry, since the entry is used without a check.
    */
   public final void showCommand(byte command) {
      this.command = command;
      CommandEntry entry = (CommandEntry)CommandTable.entries.get(new Byte(command));
      view.setInfoBar(entry.getItemLabels(), entry.getTitle());
   }

   /**
    * Action 2 moves the entry back and 3 moves it forward; other actions only refresh. The
    * document mode comes from the entry when a position exists, except for 19 and 100, and is
    * reset to 1 when there is none. The soft key's action runs after the mode is set and before
    * the menu update.
    */
   public final void activateCommand(byte command, byte action) {
      int itemCount = ((CommandEntry)CommandTable.entries.get(new Byte(command))).getCount();
      SoftKeyAction softKey = null;
      switch(action) {
      case 2:
         softKey = ((CommandEntry)CommandTable.entries.get(new Byte(command))).previousAction();
         break;
      case 3:
         softKey = ((CommandEntry)CommandTable.entries.get(new Byte(command))).nextAction();
      }

      if (softKey != null) {
         view.setInfoBarText(softKey.getLabel());
      }

      view.repaintCanvas();
      if (itemCount != 0) {
         if (command != 19 && command != 100 && getCurrentPosition() != -1) {
            document.setMode(((CommandEntry)CommandTable.entries.get(new Byte(command))).getMode());
         } else if (getCurrentPosition() == -1) {
            document.setMode((byte)1);
         }
      }

      historyCommands.markDone();
      if (softKey != null) {
         softKey.run();
      }

      this.updateMenu();
   }

   private static void showDefaultBar() {
      if (alternate) {
         view.setBarLayout(2);
      } else {
         view.setBarLayout(0);
      }

   }

   /**
    * Crop, text and graphic commands 101 to 105 get their own menus, and the text and graphic ones
    * also add focus items; all others use the current style menu.
    */
   public final void updateMenu() {
      view.setRightActionKind(SignalState.getState());
      switch(command) {
      case 101:
         view.setFunctionMenu(Controller.cropMoveItems);
         break;
      case 102:
         view.setFunctionMenu(Controller.cropResizeItems);
         break;
      case 103:
         view.setFunctionMenu(Controller.textItems);
         view.addTextFocusItems();
         break;
      case 104:
         view.setFunctionMenu(Controller.graphicMoveItems);
         view.addGraphicFocusItems();
         break;
      case 105:
         view.setFunctionMenu(Controller.graphicResizeItems);
         view.addGraphicFocusItems();
         break;
      default:
         view.setFunctionMenu(StyleTracker.getStyle());
      }

   }

   /**
    * List-style commands report their entry's label, adjustments report their position as text,
    * and anything else gives an empty string.
    */
   public static final String getCurrentValue() {
      String value;
      switch(command) {
      case 0:
      case 3:
      case 19:
      case 100:
         value = ((CommandEntry)CommandTable.entries.get(new Byte(command))).getCurrentLabel();
         break;
      case 4:
         value = String.valueOf(brightnessPosition);
         break;
      case 5:
         value = String.valueOf(contrastPosition);
         break;
      case 6:
         value = String.valueOf(sharpnessPosition);
         break;
      default:
         value = "";
      }

      return value;
   }

   /**
    * -1 marks a command with no position, which activateCommand uses to reset the document mode.
    */
   private static int getCurrentPosition() {
      int position;
      switch(command) {
      case 0:
      case 3:
      case 19:
      case 100:
         position = ((CommandEntry)CommandTable.entries.get(new Byte(command))).getPosition();
         break;
      case 4:
         position = brightnessPosition;
         break;
      case 5:
         position = contrastPosition;
         break;
      case 6:
         position = sharpnessPosition;
         break;
      default:
         position = -1;
      }

      return position;
   }

   /**
    * 101 and 102 share the crop label, 103 the text label, and 104 and 105 the graphic label.
    * Resize and crop labels are matched by restoreCommandsIfSizeUndone and finishEdit.
    */
   public static String getLabelForCommand(byte command) {
      String label;
      switch(command) {
      case 0:
         label = LocalizedStrings.rotationLabel;
         break;
      case 1:
         label = LocalizedStrings.resizeLabel;
         break;
      case 2:
      case 101:
      case 102:
         label = LocalizedStrings.cropLabel;
         break;
      case 3:
         label = LocalizedStrings.mirrorMenuLabel;
         break;
      case 4:
         label = LocalizedStrings.brightnessMenuLabel;
         break;
      case 5:
         label = LocalizedStrings.contrastMenuLabel;
         break;
      case 6:
         label = LocalizedStrings.blurSharpenLabel;
         break;
      case 11:
         label = LocalizedStrings.reddishLabel;
         break;
      case 12:
         label = LocalizedStrings.greenishLabel;
         break;
      case 13:
         label = LocalizedStrings.bluishLabel;
         break;
      case 19:
         label = LocalizedStrings.bordersMenuLabel;
         break;
      case 20:
      case 103:
         label = LocalizedStrings.addTextLabel;
         break;
      case 21:
      case 104:
      case 105:
         label = LocalizedStrings.addGraphicLabel;
         break;
      case 100:
         label = LocalizedStrings.imageStyleMenuLabel;
         break;
      default:
         label = "";
      }

      return label;
   }

   public static int contrastMax = 255;
   public static int contrastOrigin = 0;
   public static int contrastMin = -255;
   private static int contrastPosition;
   private static final String[] contrastLabels;
   public static int sharpnessMax = 255;
   public static int sharpnessOrigin = 0;
   public static int sharpnessMin = -255;
   private static int sharpnessPosition;
   private static final String[] sharpnessLabels = new String[]{LocalizedStrings.blurLabel, LocalizedStrings.sharpenLabel};
   /**
    * Current slider level, kept inside lowerBound..upperBound by moveLevel.
    */
   private int level;

   /**
    * Clears the commands and shows a message when the image is under 60 on a side; a true result
    * makes loadDocument repaint and show again.
    */
   private final boolean disableIfTooSmall() {
      if (this.isSmallerThan(60, 60)) {
         CommandTable.clearCommands();
         view.showMessage(LocalizedStrings.fileTooSmallMessage, LocalizedStrings.someOperationsUnavailableMessage);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Expects a non-empty history, since Vector.lastElement throws on an empty one; labels are
    * compared by reference with those getLabelForCommand returns.
    */
   public final void restoreCommandsIfSizeUndone() {
      if (undoStack.lastElement() == getLabelForCommand((byte)2) || undoStack.lastElement() == getLabelForCommand((byte)1)) {
         CommandTable.restoreDefaults();
         this.selectCommand((byte)127);
      }

   }

   public final void resetAndClose() {
      clearHistory();
      CommandTable.restoreDefaults();
   }

   /**
    * True when both sides are positive and the image falls short of the window on at least one
    * side, both as it is and turned a quarter. E.g. against 60 by 60, a 100 by 50 image qualifies,
    * and an image with zero height never does.
    */
   public final boolean isSmallerThan(int winWidth, int winHeight) {
      int editHeight = document.getHeight();
      int editWidth = document.getWidth();
      return editHeight > 0 && editWidth > 0 && (editWidth < winHeight || editHeight < winWidth) && (editHeight < winHeight || editWidth < winWidth);
   }

   /**
    * Mirrors isSmallerThan: at least one side must exceed the window in both orientations.
    */
   public final boolean isLargerThan(int winWidth, int winHeight) {
      int editHeight = document.getHeight();
      int editWidth = document.getWidth();
      return editHeight > 0 && editWidth > 0 && (editWidth > winHeight || editHeight > winWidth) && (editHeight > winHeight || editWidth > winWidth);
   }

   public final void reportProgress(byte key) {
      view.updateProgress(key);
   }

   /**
    * Reports progress key 105, then pauses the platform.
    */
   public final void finishSave() {
      this.reportProgress((byte)105);
      platform.pause();
   }

   /**
    * After a crop or resize, the size is checked again and the full command sequence reloaded; the
    * size check guards against an empty history first.
    */
   public final void finishEdit() {
      this.reportProgress((byte)105);
      if (getUndoStack().size() > 0 && (getLabelForCommand((byte)2).equals(getUndoStack().lastElement()) || getLabelForCommand((byte)1).equals(getUndoStack().lastElement()))) {
         getInstance().disableIfTooSmall();
         getInstance().selectCommand((byte)127);
      }

      view.notifyRepaint();
   }

   /**
    * The history is marked done before option action 36 runs.
    */
   public final void warnTextTooWide() {
      view.showMessage(LocalizedStrings.warningLabel, LocalizedStrings.textExceededMessage);
      getHistoryState().markDone();
      OptionMenuState.runAction((byte)36);
   }

   static {
      // The positions start at their origins, which are already set here because static
      // initialisers run in textual order.
      contrastLabels = new String[]{LocalizedStrings.contrastMenuLabel};
      contrastPosition = contrastOrigin;
      sharpnessPosition = sharpnessOrigin;
   }
}
