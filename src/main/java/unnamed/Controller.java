package unnamed;

/**
 * The editor's view: the screens, panels and soft keys that Editor and the states drive.
 */
public interface Controller {
   /**
    * Soft-key bar layout rows {icon mask, slot mask}: 0 all keys, 1 all keys, 2 left and right
    * only, 3 and 4 the slider at its upper or lower bound, 5 and 6 the same with left and right
    * only. Slot bits 4..0 are up, left, right, down and select.
    */
   int[][] layoutMasks = { { 682, 31 }, { 682, 31 }, { 162, 13 }, { 650, 27 }, { 554, 23 }, { 130, 9 }, { 34, 5 } };
   int[] iconStrides = { 0 };
   int START_STATE = 0;

   /**
    * Function-menu item sets: itemSet[id] == 1 shows item id of OptionMenuState.buildMenu.
    */
   byte[] unchangedStyle = { 1, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 };
   byte[] pendingStyle = { 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 };
   byte[] changedStyle = { 1, 1, 1, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 };
   byte[] cropMoveItems = { 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };
   byte[] cropResizeItems = { 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };
   byte[] textItems = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0 };
   byte[] graphicMoveItems = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0 };
   byte[] graphicResizeItems = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0 };

   void show();

   void showMessage(String title, String message);

   void showWaitScreen();

   void onUpdatedRootList(int state, String root);

   void setFunctionMenu(byte[] data);

   void addGraphicFocusItems();

   void addTextFocusItems();

   void setCommandMode(byte mode);

   void setRightActionKind(byte key);

   byte getLeftActionKind();

   byte getRightActionKind();

   void repaintCanvas();

   void notifyRepaint();

   void showMainMenu();

   void showResizeList();

   void showConfirm(String title, String message, byte kind);

   void updateProgress(byte progress);

   void showFileNamePanel(byte returnTo);

   void showEditor(boolean editExisting);

   void setSliderStep(int value);

   void setSliderLabels(String[] items);

   void setSliderStepCount(int index);

   void setInfoBar(String[] items, String title);

   void setInfoBarText(String text);

   void setRightLabelKind(byte kind);

   void setLeftLabelKind(byte kind);

   void setBarLayout(int position);

   void setBarIcons(int level);
}
