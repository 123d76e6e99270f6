/*
 * Singleton that drives the phone UI. It switches the Display between the main canvas, the
 * function and resize menus, and dialog panels, and passes editor state to the canvas's slider,
 * info bars and soft-key bar. showPanel pauses document drawing, and resetMain resumes it and
 * returns to the canvas. Two locks let threads block: showMessage waits up to three seconds on
 * transientLock, which onUpdatedRootList can release early, and forceRepaint waits on repaintLock
 * until notifyRepaint runs. The confirm, file name and input panels are rebuilt on each call, with
 * anonymous Commands that call back into this controller.
 */
package unnamed;

import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Panel;

public final class UiController implements Controller {
   /**
    * Assigned inside the constructor, so it is already set when buildWaitPanel runs.
    */
   private static UiController instance;
   /**
    * Created once when the class is loaded and used by every display path that returns to the main
    * screen.
    */
   private static final MainScreen mainCanvas = new MainScreen();
   /**
    * Null until setFunctionMenu runs; loadData is the other way to build it.
    */
   private ListMenu functionMenu;
   private ListMenu resizeList;
   private FileNamePanel fileNamePanel;
   private DialogPanel confirmPanel;
   private DialogPanel transientPanel;
   private ChoiceScreen progressPanel;
   private SettingsPanel inputPanel;
   private DialogPanel waitPanel;
   /**
    * Guards the timed wait in showMessage and the early notify in onUpdatedRootList.
    */
   private final Object transientLock = new Object();
   /**
    * forceRepaint waits on this lock with no timeout until notifyRepaint runs.
    */
   private final Object repaintLock = new Object();

   private UiController() {
      instance = this;
      this.buildWaitPanel();
   }

   public static final UiController getInstance() {
      // Creates the instance lazily; the constructor itself stores it in the field.
      if (instance == null) {
         new UiController();
      }

      return instance;
   }

   public final void show() {
      // The canvas is made current before it is redrawn; the state then switches to main and the
      // clock is drawn.
      Display.setCurrent(mainCanvas);
      mainCanvas.redraw();
      StateSwitcher.switchToMain();
      this.showBusyClock();
   }

   public final void showBusyClock() {
      mainCanvas.drawClock();
   }

   /**
    * Resets the counter to START_STATE (setSliderStep adds Editor.upperBound) and the slider position
    * to 0, then updates the menu and status.
    */
   public final void showStart() {
      this.setSliderStep(Controller.START_STATE);
      this.setBarLayout(0);
      Editor.getInstance().updateMenu();
      Editor.document.showPicture();
   }

   private final void buildWaitPanel() {
      this.waitPanel = new DialogPanel();
      this.waitPanel.setTitle("  ");
      this.waitPanel.addText(LocalizedStrings.pleaseWaitMessage);
   }

   /**
    * The exit runs only after showMessage returns, which is after the wait ends or times
    * out.
    */
   public final void showMessageAndExit(String title, String message) {
      this.showMessage(title, message);
      Editor.platform.exitOnError();
   }

   public final void showMessage(String title, String message) {
      this.transientPanel = new DialogPanel();
      this.transientPanel.setTitle(title);
      this.transientPanel.addText(message);
      // Blank soft labels, with no Commands set, leave both soft keys inert on this panel.
      this.transientPanel.setSoftLabel(0, "");
      this.transientPanel.setSoftLabel(1, "");
      this.showPanel(this.transientPanel);
      // Stays up to three seconds unless woken earlier by onUpdatedRootList
      synchronized(this.transientLock) {
         try {
            // Blocks the calling thread. wait returns after 3000 ms, on notify or on a spurious
            // wakeup, and no condition is checked again afterwards.
            this.transientLock.wait(3000L);
         } catch (InterruptedException e) {
            Log.log(Log.COMMON, (new StringBuffer()).append("DoJaUIEngine.setTransientPanel: ").append(e.getMessage()).toString());
         }
      }
   }

   public final void showWaitScreen() {
      // Reuses the panel built once in the constructor, then blocks the caller for 500 ms.
      this.showPanel(this.waitPanel);

      try {
         Thread.sleep(500L);
      } catch (Exception e) {
         Log.log(Log.COMMON, (new StringBuffer()).append("DoJaUIEngine.setPleaseWaitScreen: ").append(e.getMessage()).toString());
      }

   }

   public final void showStamps() {
      // Builds a new grid canvas on each call.
      Display.setCurrent(new StampGridCanvas((byte)0, "/a/mobile/system/stamps/"));
   }

   public final void onUpdatedRootList(int state, String root) {
      // Only a state-1 update for root /b/, while the edited file's root is also /b/, takes the
      // exit path. Any other update refreshes the file name panel if one has been built.
      if ("/b/".equals(root) && state == 1 && "/b/".equals(FileSystemUtil.getRootOf(Editor.fileName))) {
         synchronized(this.transientLock) {
            // Releases a thread blocked in showMessage so the removal message can replace
            // it; notify wakes one waiter and is lost if none is waiting.
            this.transientLock.notify();
         }

         try {
            // A short pause after releasing the waiter, before the new message panel is shown.
            Thread.sleep(100L);
         } catch (Exception e) {
            Log.log(Log.COMMON, (new StringBuffer()).append("DoJaUIEngine.updatedRootList: ").append(e.getMessage()).toString());
         }

         // This call itself blocks for up to three seconds in showMessage.
         this.showMessageAndExit(LocalizedStrings.microSdRemovedMessage, LocalizedStrings.exitingMessage);
      } else if (this.fileNamePanel != null) {
         this.fileNamePanel.refreshRoots();
         // Flags the list as changed after the roots are refreshed.
         this.fileNamePanel.listChanged = true;
      }

   }

   public final void loadData(byte[] data) {
      this.setFunctionMenu(data);
   }

   /**
    * Builds a new ListMenu on every call; addGraphicFocusItems, addTextFocusItems and returnToRoot all use whichever
    * one was built last.
    */
   public final void setFunctionMenu(byte[] data) {
      // Any earlier menu is dropped, together with whatever items were added to it.
      this.functionMenu = new ListMenu();
      OptionMenuState.buildMenu(this.functionMenu, data);
   }

   public final ListMenu getFunctionMenu() {
      return this.functionMenu;
   }

   /**
    * pause adds the graphic-focus items and resume adds the text-focus items, both to the current
    * function menu.
    */
   public final void pause() {
      this.addGraphicFocusItems();
   }

   public final void addGraphicFocusItems() {
      OptionMenuState.addGraphicFocusItems(this.functionMenu);
   }

   public final void resume() {
      this.addTextFocusItems();
   }

   public final void addTextFocusItems() {
      OptionMenuState.addTextFocusItems(this.functionMenu);
   }

   public final void setCommandMode(byte mode) {
      ActionController.setCommandMode(mode);
   }

   public final void setRightActionKind(byte key) {
      // The update is skipped only when the current state is an ActionController and a Panel is on
      // screen; otherwise the current state records the key.
      if (!(StateSwitcher.currentState instanceof ActionController) || !(Display.getCurrent() instanceof Panel)) {
         StateSwitcher.currentState.setRightActionKind(key);
      }

   }

   public final byte getLeftActionKind() {
      // Both getters delegate to whatever state StateSwitcher holds at the moment.
      return StateSwitcher.currentState.getLeftActionKind();
   }

   public final byte getRightActionKind() {
      return StateSwitcher.currentState.getRightActionKind();
   }

   public final void repaintCanvas() {
      mainCanvas.repaint();
   }

   public final void forceRepaint() {
      // The repaint is requested while the lock is held. notifyRepaint needs the same lock, so it
      // can only run once wait has released it, and its notify cannot land before the wait begins.
      synchronized(this.repaintLock) {
         this.repaintCanvas();

         try {
            this.repaintLock.wait();
         } catch (InterruptedException e) {
            // An interrupt ends the wait early and is only logged.
            Log.log(Log.UI, "Force repaint is interrupted");
         }

      }
   }

   public final void notifyRepaint() {
      synchronized(this.repaintLock) {
         // Wakes one thread blocked in forceRepaint; with no thread waiting, it has no effect.
         this.repaintLock.notify();
      }
   }

   public final void resetMain() {
      // Undoes returnToRoot and showPanel: drawing resumes before the canvas becomes current and
      // the picture is shown.
      StateSwitcher.switchToMain();
      Editor.document.resumeDrawing();
      Display.setCurrent(mainCanvas);
      Editor.document.showPicture();
      Editor.getInstance().updateMenu();
   }

   public final void showMainMenu() {
      this.returnToRoot();
   }

   public final void returnToRoot() {
      // Drawing pauses and the listener is bound before the menu becomes current; functionMenu
      // must already have been built.
      StateSwitcher.switchToMenu();
      Editor.document.pauseDrawing();
      OptionMenuState.bindListener(this.functionMenu);
      Display.setCurrent(this.functionMenu);
   }

   private final void showPanel(Panel panel) {
      // Every panel shown through here pauses drawing; in this class only resetMain resumes it.
      Editor.document.pauseDrawing();
      Display.setCurrent(panel);
   }

   public final void showResizeList() {
      this.buildResizeList();
   }

   public final void buildResizeList() {
      // A new list is built on each call, since showResizeList only delegates here. Drawing is
      // paused directly rather than through showPanel.
      this.resizeList = new ListMenu(LocalizedStrings.resizeLabel, 7, 45);
      this.resizeList.highlightTitle();
      OptionMenuState.showResizeMenu(this.resizeList);
      Editor.document.pauseDrawing();
      Display.setCurrent(this.resizeList);
   }

   public final ListMenu getResizeList() {
      return this.resizeList;
   }

   public final void showConfirm(String title, String message, byte kind) {
      // Yes runs the kind's main step and No its alternative. For kind 1, Yes saves and No returns
      // to the file name panel, whose Cancel then goes to the main canvas. For kind 2, Yes
      // restores the window and No shows the resize list. Any other kind does nothing on either
      // key.
      this.confirmPanel = new DialogPanel();
      this.confirmPanel.setTitle(title);
      this.confirmPanel.addText(message);
      this.confirmPanel.setLeftAction(new Command() {
         private final byte confirmKind = kind;

         public void activate() {
            switch(this.confirmKind) {
            case 1:
               UiController.startSaveOf(UiController.this);
               break;
            case 2:
               OptionMenuState.restoreWindow();
            }

         }

         public final String getLabel() {
            return LocalizedStrings.yesLabel;
         }
      });
      this.confirmPanel.setRightAction(new Command() {
         private final byte confirmKind = kind;

         public void activate() {
            switch(this.confirmKind) {
            case 1:
               UiController.this.showFileNamePanel((byte)1);
               break;
            case 2:
               UiController.this.showResizeList();
            }

         }

         public final String getLabel() {
            return LocalizedStrings.noLabel;
         }
      });
      this.showPanel(this.confirmPanel);
   }

   public final void showSaveProgress() {
      // Starts at 0 percent with kind 0, so the panel gets a Cancel that calls cancelSave.
      this.showProgressPanel(LocalizedStrings.savingFilePrompt, (new StringBuffer()).append(LocalizedStrings.performingMessage).append(" ").append(Editor.getEditAtPercent((byte)0)).toString(), "", (byte)0);
   }

   /**
    * Rebuilds the progress panel, with its Cancel, at the given percent; the value is scaled by
    * 1000, so 40 gives 40000.
    */
   private final void showProgress(byte progress) {
      this.showProgressPanel(LocalizedStrings.savingFilePrompt, (new StringBuffer()).append(LocalizedStrings.performingMessage).append(" ").append(Editor.getEditAtPercent(progress)).toString(), "", (byte)0);
      this.progressPanel.setValue((long)progress * 1000L);
   }

   private final void showProgressPanel(String title, String message, String detail, byte kind) {
      // A fresh ChoiceScreen on each call, so earlier labels and values are lost and the value
      // restarts at 0.
      this.progressPanel = new ChoiceScreen(title, message, detail, kind);
      this.progressPanel.setValue(0L);
      // Kind 0 gets a Cancel that stops the save. Other kinds get an empty label whose action does
      // nothing, so the right key is inert.
      if (kind == 0) {
         this.progressPanel.setRightAction(new Command() {
            public void activate() {
               Editor.document.cancelSave();
            }

            public final String getLabel() {
               return LocalizedStrings.cancelLabel;
            }
         });
      } else {
         this.progressPanel.setRightAction(new Command() {
            public void activate() {
            }

            public final String getLabel() {
               return "";
            }
         });
      }

      this.showPanel(this.progressPanel);
   }

   public final void showAlert(String detail) {
      String label = Editor.getLabelForCommand(Editor.command);
      // Kind 4 panel: no cancel, and its message is the label of the editor's current command.
      this.showProgressPanel(LocalizedStrings.applyingEditMessage, label, detail, (byte)4);
   }

   public final void showAlertOrDefault(String message, String detail) {
      // Both strings must be non-null; otherwise it falls back to the current command's label with
      // an empty detail.
      if (message != null && detail != null) {
         this.showProgressPanel(LocalizedStrings.applyingEditMessage, message, detail, (byte)4);
      } else {
         this.showAlert("");
      }

   }

   public final void updateProgress(byte progress) {
      // Shows five points less than reported, floored at 0: 3 gives -2, which becomes 0, and 45
      // gives 40.
      byte adjusted = (byte)(progress - 5);
      if (adjusted < 0) {
         adjusted = 0;
      }

      // Does nothing until some progress panel has been shown.
      if (this.progressPanel != null) {
         // On a save panel, a false result from setItemLabels rebuilds the whole panel at the
         // adjusted percent. The value is then set on whichever panel is current.
         if (this.progressPanel.getKind() == 0 && !this.progressPanel.setItemLabels((new StringBuffer()).append(LocalizedStrings.performingMessage).append(" ").append(Editor.getEditAtPercent(adjusted)).toString())) {
            this.showProgress(adjusted);
         }

         this.progressPanel.setValue((long)adjusted * 1000L);
      }

   }

   private final void startSave() {
      // The progress panel is shown first, then the document starts saving to the path
      // buildPicturePath returns.
      this.showSaveProgress();
      Editor.document.startSave(Editor.getInstance().buildPicturePath());
   }

   public final void showFileNamePanel(byte returnTo) {
      // Rebuilt on each call from the current file name. returnTo decides where Cancel goes: 0 to
      // the main menu, 1 to the main canvas, and any other value nowhere.
      this.fileNamePanel = new FileNamePanel(Editor.fileName);
      this.fileNamePanel.setLeftCommand(new Command() {
         public void activate() {
            // A null or empty name does nothing. A name with invalid characters or a reserved
            // prefix shows a message and stays on the panel.
            if (UiController.getFileNamePanel(UiController.this).getFileName() != null && UiController.getFileNamePanel(UiController.this).getFileName().length() > 0) {
               if (StringUtils.hasInvalidChars(UiController.getFileNamePanel(UiController.this).getFileName())) {
                  UiController.getFileNamePanel(UiController.this).showMessage(UiController.getFileNamePanel(UiController.this).getSelf(), LocalizedStrings.invalidCharactersMessage);
                  return;
               }

               if (StringUtils.hasReservedPrefix(UiController.getFileNamePanel(UiController.this).getFileName())) {
                  UiController.getFileNamePanel(UiController.this).showMessage(UiController.getFileNamePanel(UiController.this).getSelf(), LocalizedStrings.invalidFirstCharacterMessage);
                  return;
               }

               // Folder and name are stored on the editor before the check, so buildPicturePath
               // already reflects them. The checked path joins the root, the picture directory of
               // that path, the name and .jpg.
               Editor.getInstance().setFolder(UiController.getFileNamePanel(UiController.this).getSelectedRoot());
               Editor.getInstance().setPictureName(UiController.getFileNamePanel(UiController.this).getFileName());
               if (FileSystemUtil.fileExists((new StringBuffer()).append(UiController.getFileNamePanel(UiController.this).getSelectedRoot()).append(FileSystemUtil.getPictureDir(Editor.getInstance().buildPicturePath())).append(UiController.getFileNamePanel(UiController.this).getFileName()).append(".jpg").toString())) {
                  // An existing file asks for confirmation with kind 1, where Yes saves over it
                  // and No returns here.
                  Editor.view.showConfirm(LocalizedStrings.saveOverOriginalQuestion, LocalizedStrings.fileExistsMessage, (byte)1);
               } else {
                  UiController.startSaveOf(UiController.this);
               }
            }
         }

         public final String getLabel() {
            return LocalizedStrings.completeLabel;
         }
      });
      this.fileNamePanel.setRightCommand(new Command() {
         private final byte cancelTarget = returnTo;

         public void activate() {
            switch(this.cancelTarget) {
            case 0:
               UiController.this.showMainMenu();
               break;
            case 1:
               UiController.this.resetMain();
            }

         }

         public final String getLabel() {
            return LocalizedStrings.cancelLabel;
         }
      });
      this.showPanel(this.fileNamePanel);
   }

   public final void showEditor(boolean editExisting) {
      if (editExisting) {
         // Editing copies the text, mode and color index from the current media. Without current
         // media, or for a new item, the panel starts empty with the values 1 and 0.
         MediaItem media = MainScreen.getCurrentMedia();
         if (media != null) {
            this.inputPanel = new SettingsPanel(media.getText(), media.getMode(), media.getColorIndex());
         } else {
            this.inputPanel = new SettingsPanel("", 1, 0);
         }
      } else {
         this.inputPanel = new SettingsPanel("", 1, 0);
      }

      this.inputPanel.setLeftCommand(new Command() {
         private final boolean editing = editExisting;

         public void activate() {
            // Null, empty or blank text is ignored and the panel stays up. Otherwise the media is
            // updated or added, depending on how the panel was opened.
            if (UiController.getInputPanel(UiController.this).getText() != null && UiController.getInputPanel(UiController.this).getText().length() > 0 && !StringUtils.isBlank(UiController.getInputPanel(UiController.this).getText())) {
               if (this.editing) {
                  MainScreen.updateCurrentMedia(UiController.getInputPanel(UiController.this).getText(), UiController.getInputPanel(UiController.this).getSelectedMode(), UiController.getInputPanel(UiController.this).getSelectedOption());
               } else {
                  MainScreen.addMedia(UiController.getInputPanel(UiController.this).getText(), UiController.getInputPanel(UiController.this).getSelectedMode(), UiController.getInputPanel(UiController.this).getSelectedOption());
               }

               // Only when the clock state is inactive is the history state marked done and menu
               // action 36 run.
               if (!ClockState.active) {
                  Editor.getHistoryState().markDone();
                  OptionMenuState.runAction((byte)36);
               }
            }

         }

         public final String getLabel() {
            return LocalizedStrings.completeLabel;
         }
      });
      this.inputPanel.setRightCommand(new Command() {
         public void activate() {
            UiController.this.showMainMenu();
         }

         public final String getLabel() {
            return LocalizedStrings.cancelLabel;
         }
      });
      this.showPanel(this.inputPanel);
   }

   public final void setSliderStep(int value) {
      // Steps are offset by Editor.upperBound, so a value equal to minus upperBound lands on step
      // 0.
      MainScreen.getGradientSlider().moveToStep(value + Editor.upperBound);
   }

   public final void setSliderLabels(String[] items) {
      MainScreen.getGradientSlider().drawLabels(items);
   }

   public final void setSliderStepCount(int index) {
      MainScreen.getGradientSlider().setStepCount(index);
   }

   public final void setInfoBar(String[] items, String title) {
      MainScreen.getInfoBar().setContent(items, title);
      MainScreen.getInfoBar().render();
   }

   public final void setInfoBarText(String text) {
      MainScreen.getInfoBar().drawText(text);
   }

   public final void setOverlayInfo(String text) {
      MainScreen.getOverlayInfo().setText(text);
      MainScreen.getOverlayInfo().render();
   }

   public final void setMediaInfo(String text) {
      MainScreen.getMediaInfo().setText(text);
      MainScreen.getMediaInfo().render();
   }

   public final void setRightSoftLabel(String label) {
      // Writes to whichever frame is current, which need not be the main canvas.
      Display.getCurrent().setSoftLabel(1, label);
   }

   public final void setLeftSoftLabel(String label) {
      Display.getCurrent().setSoftLabel(0, label);
   }

   /**
    * Sets the right soft label; kinds outside 0..3 leave it unchanged.
    */
   public final void setRightLabelKind(byte kind) {
      switch(kind) {
      case 0:
         this.setRightSoftLabel(LocalizedStrings.cancelLabel);
         break;
      case 1:
         this.setRightSoftLabel(LocalizedStrings.saveAsLabel);
         break;
      case 2:
         this.setRightSoftLabel(LocalizedStrings.functionLabel);
         break;
      case 3:
         this.setRightSoftLabel(LocalizedStrings.applyLabel);
      }

   }

   /**
    * Sets the left soft label; kinds outside 0..3 leave it unchanged.
    */
   public final void setLeftLabelKind(byte kind) {
      switch(kind) {
      case 0:
         this.setLeftSoftLabel(LocalizedStrings.cancelLabel);
         break;
      case 1:
         this.setLeftSoftLabel(LocalizedStrings.saveAsLabel);
         break;
      case 2:
         this.setLeftSoftLabel(LocalizedStrings.functionLabel);
         break;
      case 3:
         this.setLeftSoftLabel(LocalizedStrings.applyLabel);
      }

   }

   public final void setBarLayout(int position) {
      MainScreen.getSoftKeyBar().setLayoutRow(position);
      MainScreen.getSoftKeyBar().redraw();
   }

   public final void setBarIcons(int level) {
      MainScreen.getSoftKeyBar().setIconIndex(level);
   }

   /**
    * Slider mode: the bar is visible and the gradient slider is enabled; the info bar is hidden
    * and neither info item is selected.
    */
   public final void showSliderControls() {
      this.applyFlags(true, true, false, false, false);
   }

   public final void showListControls() {
      this.applyFlags(true, false, true, false, false);
   }

   public final void showObjectControls() {
      this.applyFlags(true, false, false, true, false);
   }

   public final void showCropControls() {
      // Differs from object mode only in also selecting the media info.
      this.applyFlags(true, false, false, true, true);
   }

   /**
    * Each show method keeps the soft-key bar visible and sets the other four flags for its mode.
    */
   private final void applyFlags(boolean slider, boolean gradientSlider, boolean infoBar, boolean overlayInfo, boolean mediaInfo) {
      MainScreen.getSoftKeyBar().setVisible(slider);
      MainScreen.getGradientSlider().setEnabled(gradientSlider);
      MainScreen.getInfoBar().setVisible(infoBar);
      MainScreen.getOverlayInfo().setSelected(overlayInfo);
      MainScreen.getMediaInfo().setSelected(mediaInfo);
   }

   public final void pressLeft() {
      // Slot indices are up 0, left 1, right 2, down 3 and select 4; each press and its matching
      // release use the same index.
      MainScreen.getSoftKeyBar().pressSlot(1);
   }

   public final void releaseLeft() {
      MainScreen.getSoftKeyBar().refreshSlots(1);
   }

   public final void pressRight() {
      MainScreen.getSoftKeyBar().pressSlot(2);
   }

   public final void releaseRight() {
      MainScreen.getSoftKeyBar().refreshSlots(2);
   }

   public final void pressUp() {
      MainScreen.getSoftKeyBar().pressSlot(0);
   }

   public final void releaseUp() {
      MainScreen.getSoftKeyBar().refreshSlots(0);
   }

   public final void pressDown() {
      MainScreen.getSoftKeyBar().pressSlot(3);
   }

   public final void releaseDown() {
      MainScreen.getSoftKeyBar().refreshSlots(3);
   }

   public final void releaseSelect() {
      MainScreen.getSoftKeyBar().refreshSlots(4);
   }

   public final void pressSelect() {
      MainScreen.getSoftKeyBar().pressSlot(4);
   }

   /**
    * These static bridges let the anonymous Commands reach private members.
    */
   public static void startSaveOf(UiController controller) {
      controller.startSave();
   }

   public static FileNamePanel getFileNamePanel(UiController controller) {
      return controller.fileNamePanel;
   }

   public static SettingsPanel getInputPanel(UiController controller) {
      return controller.inputPanel;
   }
}
