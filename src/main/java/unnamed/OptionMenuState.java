/*
 * Builds the editor's option menus and runs the commands their items hold. buildMenu fills a
 * ListMenu with Command items chosen by an itemSet byte array, CommandTable switches and the
 * current overlay and text counts. Each item's activate calls runAction with its id, and most ids
 * end in selectItem, which changes the editor command, bar layout and info label. showResizeMenu
 * lists halved image sizes and keeps the chosen one in static fields for restoreWindow. The
 * buttons and listener are static and only the constructor sets them, so an instance must exist
 * before any menu is built.
 */
package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;

import java.util.Enumeration;

public final class OptionMenuState implements UiHandle {	
	/**
	 * Returned by getRightActionKind and replaced by setRightActionKind; leftActionKind has no
	 * setter and stays 2.
	 */
	private byte rightActionKind = 0;
	private byte leftActionKind = 2;

	/**
	 * Size picked in the resize menu and applied by restoreWindow, so an item's activate must
	 * store its pair here first.
	 */
	private static int newWidth;
	private static int newHeight;
	/**
	 * Working size of showResizeMenu. It starts at the document size and is halved once per row,
	 * so after the loop it holds the last size listed, which is what getWidth and getHeight then
	 * return.
	 */
	private static int width;
	private static int height;
	
	/**
	 * Shared by every menu the class builds, and replaced each time the constructor runs.
	 */
	private static Button leftButton;
	private static Button rightButton;
	private static Button centerButton;
	
	/**
	 * Installed on each menu by buildMenu, showResizeMenu and bindListener.
	 */
	private static ComponentListener menuListener;

	/**
	 * Index 0 is the manual label and 1 to 5 are paper sizes. Editor.selectedCommand indexes this
	 * array in selectItem and in the paper-size items, so it must stay in 0 to 5.
	 */
	public static final String menuLabels[] = {
			LocalizedStrings.manualLabel,
			LocalizedStrings.paper89x127Size,
			LocalizedStrings.paper102x152Size,
			LocalizedStrings.paper130x180Size,
			LocalizedStrings.paper203x254Size,
			LocalizedStrings.paperA4Size };

	/**
	 * Each construction replaces the static listener and buttons that buildMenu and showResizeMenu
	 * install.
	 */
	public OptionMenuState() {
		
		//Анонимный внутренний класс, реализующий обработчик событий для menuListener
		menuListener = new ComponentListener() {
			//обработчик нажатий на кнопки меню
			private int i;
			private ListMenu l;
			// The three checks are independent. Left goes through dispatchKey as key 21 with state
			// 0, which becomes handleEvent(1). Right returns to the main menu. Center acts only
			// when one of the two known lists is the current screen.
			public final void componentAction(Component com, int type, int ln) {
				if (com == getLeftButton()) 
					StateSwitcher.dispatchKey(21, 0);
				if (com == getCenterButton()){
					// Runs the same activate the highlighted Command would run, so the centre
					// button acts like choosing that item; l and i are fields of the listener and
					// are reused on each press.
					if (Display.getCurrent() == UiController.getInstance().getFunctionMenu()) {
						l = UiController.getInstance().getFunctionMenu();
						i = l.getSelectedIndex();
						l.getItem(i).getCommand().activate();
					}
					else if (Display.getCurrent() == UiController.getInstance().getResizeList()) {
						l = UiController.getInstance().getResizeList();
						i = l.getSelectedIndex();
						l.getItem(i).getCommand().activate();	
					}
				}
				if (com == getRightButton()) UiHandle.uiInstance.showMainMenu();
			}
		};
		// Left is labelled OK and right Cancel. buildMenu installs the left one and showResizeMenu
		// the right one in the canvas's right-button place.
		leftButton = new Button(LocalizedStrings.okLabel);
		centerButton = new Button("");
		rightButton = new Button(LocalizedStrings.cancelLabel);
	};
	
	public final byte getLeftActionKind() {
		return leftActionKind;
	}
	
	public final byte getRightActionKind() {
		return rightActionKind;
	}

	/**
	 * The stored value is what getRightActionKind returns later.
	 */
	public final void setRightActionKind(byte key) {
		rightActionKind = key;
		UiHandle.uiInstance.setRightLabelKind(rightActionKind);
	}
	
	/**
	 * Only code 1 does anything, going back to the main view through resetMain; all other codes
	 * are ignored.
	 */
	public final void handleEvent(int counter) {
		switch(counter) {
		case 1:
			UiHandle.uiInstance.resetMain();
			break;
		default:
			break;
		}
	}

	/**
	 * Both conditions must hold: CommandTable must enable param and itemSet must mark commandId.
	 */
	private static void addOptionalItem(ListMenu menu, byte[] itemSet, byte commandId, String name, byte param) {
		if (CommandTable.isEnabled(param)) addItem(menu, itemSet, commandId, name);
	}

	/**
	 * The item is added only when itemSet[commandId] is 1; any other value skips it. The Command
	 * keeps commandId and name, so activating it later calls runAction with that id.
	 */
	private static void addItem(final ListMenu menu, byte[] itemSet, final byte commandId, final String name) {
		if (itemSet[commandId] == 1)
			menu.addItem(new Command() {
				public void activate() {
					runAction(commandId);
				}

				public final String getLabel() {
					return name;
				}
			});
	}
	
	/**
	 * itemSet must have at least 24 entries, because indexes up to 23 are read. Items are added in
	 * this fixed order, and each branch below picks addItem, addInactiveItem or addLockedItem from
	 * the current state.
	 */
	public static void buildMenu(final ListMenu menu, byte itemSet[]) {

		((ButtonCanvas)menu).setRightButton(getLeftButton());
		((Frame)menu).setSoftLabel(1, LocalizedStrings.okLabel);
		((ButtonCanvas)menu).setSelectButton(getCenterButton());
		((ButtonCanvas)menu).setComponentListener(menuListener);
		
		addItem(menu, itemSet, (byte) 17, LocalizedStrings.cancelMenuLabel);
		addItem(menu, itemSet, (byte) 0, LocalizedStrings.exitLabel);
		addItem(menu, itemSet, (byte) 1, LocalizedStrings.saveAsMenuLabel);
		addItem(menu, itemSet, (byte) 2, LocalizedStrings.saveMenuLabel);
		addItem(menu, itemSet, (byte) 3, LocalizedStrings.undoLabel);
		addItem(menu, itemSet, (byte) 4, LocalizedStrings.moveLabel);	
		addItem(menu, itemSet, (byte) 5, LocalizedStrings.resizeMenuLabel);
		addItem(menu, itemSet, (byte) 19, LocalizedStrings.moveMenuLabel);
		addItem(menu, itemSet, (byte) 20, LocalizedStrings.resizeEditLabel);
		addOptionalItem(menu, itemSet, (byte) 6, LocalizedStrings.brightnessLabel, (byte) 4);
		addOptionalItem(menu, itemSet, (byte) 7, LocalizedStrings.contrastLabel, (byte) 5);
		addOptionalItem(menu, itemSet, (byte) 8, LocalizedStrings.blurSharpenLabel, (byte) 6);
		addOptionalItem(menu, itemSet, (byte) 9, LocalizedStrings.mirrorLabel, (byte) 3);
		addOptionalItem(menu, itemSet, (byte) 10, LocalizedStrings.rotateLabel, (byte) 0);
		addOptionalItem(menu, itemSet, (byte) 11, LocalizedStrings.bordersLabel, (byte) 19);
		// The image style item appears only when CommandTable entry 100 holds more than one item.
		if( ((CommandEntry)CommandTable.entries.get(new Byte((byte) 100))).getItems().size()>1 )
			addItem(menu, itemSet, (byte) 12, LocalizedStrings.imageStyleLabel);
		// Crop sets Editor.selectedCommand to 0 first, so selectItem in runAction(13) shows
		// menuLabels[0], which matches the paper index 0 that case 13 sets.
		if (itemSet[13] == 1)
			if (CommandTable.isEnabled((byte) 2))
				menu.addItem(new Command() {
					public void activate() {
						Editor.selectedCommand = 0;
						runAction((byte) 13);
					}

					public final String getLabel() {
						return LocalizedStrings.cropLabel;
					}
				});		
		// Resize is offered only when isSmallerThan(120, 120) is false, the same 120 bound that
		// showResizeMenu checks.
		if (!Editor.getInstance().isSmallerThan(120, 120))
			addOptionalItem(menu, itemSet, (byte) 14, LocalizedStrings.resizeLabel, (byte) 1);		
		// Add graphic is active while fewer than 10 overlays exist. At 10 or more it is added
		// inactive, with the same action.
		if (itemSet[15] == 1)
			if (CommandTable.isEnabled((byte) 21))
				if (MainScreen.overlays.size() < 10)
					menu.addItem(new Command() {
						public void activate() {
							runAction((byte) 15);
						}

						public String getLabel() {
							return LocalizedStrings.addGraphicLabel;
						}
					});		
				else
					menu.addInactiveItem(new Command() {
						public void activate() {
							runAction((byte) 15);
						}

						public final String getLabel() {
							return LocalizedStrings.addGraphicLabel;
						}
					});	
		// With exactly one overlay the remove item is inactive; with any other count it is active.
		if (itemSet[18] == 1)
			if (MainScreen.overlays.size() == 1)
				menu.addInactiveItem(new Command() {
					public void activate() {
						runAction((byte) 18);
					}

					public final String getLabel() {
						return LocalizedStrings.removeGraphicLabel;
					}
				});				
			else
				menu.addItem(new Command() {
					public void activate() {
						runAction((byte) 18);
					}

					public final String getLabel() {
						return LocalizedStrings.removeGraphicLabel;
					}
				});		
		// A document for which isLargerThan(640, 480) holds gets the inactive "too large" item.
		// Otherwise adding is active only below 10 text items.
		if (itemSet[16] == 1)
			if (CommandTable.isEnabled((byte) 20))
				if (Editor.getInstance().isLargerThan(640, 480))
					menu.addInactiveItem(new Command() {
						public void activate() {
							runAction((byte) 16);
						}

						public final String getLabel() {
							return LocalizedStrings.addTextTooLargeLabel;
						}
					});					
				else if (MainScreen.mediaItems.size() < 10)
					menu.addItem(new Command() {
						public void activate() {
							runAction((byte) 16);
						}

						public final String getLabel() {
							return LocalizedStrings.addTextLabel;
						}
					});
				else
					menu.addInactiveItem(new Command() {
						public void activate() {
							runAction((byte) 16);
						}

						public final String getLabel() {
							return LocalizedStrings.addTextLabel;
						}
					});		
		addItem(menu, itemSet, (byte) 21, LocalizedStrings.editTextLabel);
		// Same rule as for graphics: remove text is inactive when exactly one text item exists.
		if (itemSet[22] == 1)
			if (MainScreen.mediaItems.size() == 1)
				menu.addInactiveItem(new Command() {
					public void activate() {
						runAction((byte) 22);
					}

					public final String getLabel() {
						return LocalizedStrings.removeTextLabel;
					}
				});				
			else
				menu.addItem(new Command() {
					public void activate() {
						runAction((byte) 22);
					}

					public final String getLabel() {
						return LocalizedStrings.removeTextLabel;
					}
				});				
		// A locked header comes first, then one item per paper size, built from index 5 down to 0.
		// The size equal to Editor.selectedCommand is added inactive.
		if (itemSet[23] == 1) {
			menu.addLockedItem(new Command() {
				public void activate() {
				}

				public final String getLabel() {
					return LocalizedStrings.switchCropModeMenuLabel;
				}
			});
			
			for (byte i = (byte)(menuLabels.length -1) ; i >= 0; i--) {
			    
				// Copied into a final so that each anonymous Command keeps its own index.
				final byte commandIndex = i; 
				if (Editor.selectedCommand == commandIndex)
					menu.addInactiveItem(new Command() {
						private final byte index = commandIndex;

						// Records the size, sets it on the document and reselects the current
						// command with bar layout 0, so the info label shows the new size.
						public void activate() {
							Editor.selectedCommand = index;
							Editor.document.setPaperIndex(index);
							selectItem(Editor.command, (byte)0);
						}

						public final String getLabel() {
							return menuLabels[index];
						}
					});
				else
					menu.addItem(new Command() {
						private final byte index = commandIndex;

						public void activate() {
							Editor.selectedCommand = index;
							Editor.document.setPaperIndex(index);
							selectItem(Editor.command, (byte)0);
						}

						public final String getLabel() {
							return menuLabels[index];
						}
					});
			}
		}
	}
	
	/**
	 * Focus items are added only when there are two or more overlays; otherwise nothing is added.
	 */
	public static void addGraphicFocusItems(final ListMenu menu) {
		
		if (MainScreen.overlays.size() > 1) {
			menu.addLockedItem(new Command() {
				public void activate() {					
				}

				public final String getLabel() {
					return LocalizedStrings.switchFocusMenuLabel;
				}
			});

			for (Enumeration e = MainScreen.overlays.elements(); e.hasMoreElements();) {
			    final OverlayItem overlay = (OverlayItem) e.nextElement();
				// uniqueLabel adds a _N suffix when an earlier overlay already produced the same
				// label.
				final String label = uniqueLabel(menu, LocalizedStrings.graphicLabel + " " + overlay.getShortName(), 10);
				// The list position is what MainScreen.selectedOverlay holds, so the overlay now
				// selected is added inactive.
				final int index = MainScreen.overlays.indexOf(overlay);				
				if ( MainScreen.selectedOverlay == index)
					menu.addInactiveItem(new Command() {
						private final int itemIndex = index;
						private final String itemLabel = label;

						// Selects the overlay. In mode 104 or 105 it then reruns that mode through
						// runAction(19 or 20) so the mode applies to the new overlay; in any other
						// mode only the selection changes.
						public void activate() {
							MainScreen.selectedOverlay = itemIndex;
							Editor.document.select((byte) 0, MainScreen.getCurrentOverlayId());
							switch(ActionController.mode) {
							case 104:
								runAction((byte) 19);
								break;
							case 105:
								runAction((byte) 20);
								break;
							}
						}

						public final String getLabel() {
							return itemLabel;
						}
					});
				else {
					menu.addItem(new Command() {
						private final int itemIndex =index;						
						private final String itemLabel = label;
						public void activate() {		
							MainScreen.selectedOverlay = itemIndex;
							Editor.document.select((byte) 0, MainScreen.getCurrentOverlayId());
							switch(ActionController.mode) {
							case 104:
								runAction((byte) 19);
								break;
							case 105:
								runAction((byte) 20);
								break;
							}
						}
	
						public final String getLabel() {
							return itemLabel;
						}
					});
				}
			}
		}
	}

	/**
	 * Works like addGraphicFocusItems but for text items. Labels are not made unique, the
	 * selection type is 2 and only mode 103 is rerun, through runAction(36).
	 */
	public static void addTextFocusItems(final ListMenu menu) {

		if (MainScreen.mediaItems.size() > 1) {
			menu.addLockedItem(new Command() {
				public void activate() {
				}

				public final String getLabel() {
					return LocalizedStrings.switchFocusMenuLabel;
				}
			});

			for (Enumeration e = MainScreen.mediaItems.elements(); e.hasMoreElements();) {
				final MediaItem media = (MediaItem) e.nextElement();
				final String label = LocalizedStrings.textLabel + " " + media.getDisplayText();
				final int index = MainScreen.mediaItems.indexOf(media);				
				if (MainScreen.selectedMedia == index)
					menu.addInactiveItem(new Command() {
						private final int itemIndex = index;
						private final String itemLabel = label;

						public void activate() {
							MainScreen.selectedMedia = itemIndex;
							Editor.document.select((byte) 2, MainScreen.getCurrentMediaId());
							switch(ActionController.mode) {
							case 103:
								runAction((byte) 36);
								break;
							}
						}

						public final String getLabel() {
							return itemLabel;
						}
					});
				else {
					menu.addItem(new Command() {
						private final int itemIndex = index;
						private final String itemLabel = label;
						public void activate() {
							MainScreen.selectedMedia = itemIndex;
							Editor.document.select((byte) 2, MainScreen.getCurrentMediaId());
							switch(ActionController.mode) {
							case 103:
								runAction((byte) 36);
								break;
							}							
						}

						public final String getLabel() {
							return itemLabel;
						}
					});
				}
			}
		}
	}
	
	
	//подбирает название пункта, которого ещё нет в меню, добавляя суффикс _N (N меньше maximal)
	private static String uniqueLabel(ListMenu menu, String desired, int maximal) {
		// Example with maximal 10: if X and X_1 exist, ln stops at 2 and X_2 is returned. If X_1
		// to X_9 all exist, the loop ends at ln 10 and X_10 is returned without being checked.
		if (menu.hasButtonLabel(desired)) {
			int ln = 1;
			while (ln < maximal && menu.hasButtonLabel(desired + '_' + ln))
				ln++;
			return desired + '_' + ln;
		}
		return desired;
	}

	/**
	 * Maps an item id to its effect; unknown ids do nothing. Ids 4 to 13, 18 to 20, 22 and 36 end
	 * in selectItem with an editor command and a bar layout: 2 for the adjustment tools and 0 for
	 * the others.
	 */
	public static void runAction(byte actionId) {

		switch (actionId) {
		case 0:
			Editor.platform.pause();
			break;
		case 1:
			Editor.view.showFileNamePanel((byte) 0);
			break;
		case 2:
			// Save writes over the original, whatever name a declined Save As left set.
			Editor.getInstance().setFolder(FileSystemUtil.getRootOf(Editor.fileName));
			Editor.getInstance().setPictureName(FileSystemUtil.getFileName(Editor.fileName));
			Editor.view
			    .showConfirm(LocalizedStrings.saveOverOriginalQuestion,LocalizedStrings.fileExistsMessage,(byte) 1 );
			break;			
		case 3:
			// Undo sets the document status first. Commands are then restored if a size change was
			// undone, and the option menu and command mode are refreshed.
			Editor.document.setStatus((byte) 1);
			Editor.getInstance().restoreCommandsIfSizeUndone();
			Editor.getOptionState().refresh();
			ActionController.setCommandMode(Editor.command);
			UiHandle.uiInstance.resetMain();
			break;
		case 12:
			selectItem((byte) 100, (byte) 2);
			break;
		case 4:
			selectItem((byte) 101, (byte) 0);
			break;
		case 5:
			selectItem((byte) 102, (byte) 0);
			break;
		case 6:
			selectItem((byte) 4, (byte) 2);
			break;
		case 7:
			selectItem((byte) 5, (byte) 2);
			break;
		case 8:
			selectItem((byte) 6, (byte) 2);
			break;
		case 9:
			selectItem((byte) 3, (byte) 2);
			break;
		case 10:
			selectItem((byte) 0, (byte) 2);
			break;
		case 11:
			selectItem((byte) 19, (byte) 2);
			break;
		case 13:
			// The window is half the shorter side of the picture after it is scaled to at most 200
			// high (portrait) or 239 wide, and the other side keeps the aspect ratio. Example
			// 300x400: height becomes 200 and width 150, so the window is 75x100. Example 640x480:
			// width becomes 239 and height 179, so the window is 118x89.
			int width, height;

			width = Editor.document.getWidth();
			height = Editor.document.getHeight();
			// A square picture takes the else branch.
			if (width < height) {
				if (height > 200) {
					height = 200;
					width = (width * height) / Editor.document.getHeight();
				}
				MainScreen.cropWidth = width / 2;
				MainScreen.cropHeight = (MainScreen.cropWidth * height)
				    / width;
			} else {
				if (width > 239) {
					width = 239;
					height = (height * width) / Editor.document.getWidth();
				}
				MainScreen.cropHeight = height / 2;
				MainScreen.cropWidth = (MainScreen.cropHeight * width)
				    / height;
			}

			Editor.document.setCropStep(5);
			Editor.document.setCropColor(ByteUtil.lowByte(0),
			    ByteUtil.highByte(0), ByteUtil.midByte(0));

			// The wait screen goes up before setCropWindow does the work.
			if (Editor.getInstance().isLargerThan(640, 480))
				Editor.view.showWaitScreen();
				
			Editor.document.setCropWindow(MainScreen.cropWidth, MainScreen.cropHeight);
			Editor.document.setPaperIndex((byte) 0);
			Editor.getHistoryState().markDone();
			selectItem((byte) 101, (byte) 0);
			break;
		case 14:
			Editor.view.showResizeList();
			break;
		case 15:
			UiHandle.uiInstance.showStamps();
			break;
		case 16:
			Editor.view.showEditor(false);
			break;
		case 17:
			// Crop is cancelled only in commands 101 and 102, the ones that cases 4, 5 and 13
			// select. Overlays and media are then refreshed and cleared, and command 127 is
			// selected before the canvas is repainted.
			if (Editor.command == 101 || Editor.command == 102)
				Editor.document.cancelCrop();
				
			Editor.getHistoryState().refresh();
			Editor.getInstance().selectCommand((byte) 127);
			MainScreen.refreshOverlays();
			MainScreen.refreshMedia();
			MainScreen.clearOverlays();
			MainScreen.clearMedia();			
			UiHandle.uiInstance.repaintCanvas();
			UiHandle.uiInstance.resetMain();
			
			break;
		case 18:
			// The overlay is removed before mode 104 is selected again, so the mode is entered
			// after the list has shrunk.
			MainScreen.removeCurrentOverlay();
			selectItem((byte) 104, (byte) 0);
			break;
		case 19:
			selectItem((byte) 104, (byte) 0);
			break;
		case 20:
			selectItem((byte) 105, (byte) 0);
			break;
		case 21:
			Editor.view.showEditor(true);
			break;
		case 22:
			MainScreen.removeCurrentMedia();
			selectItem((byte) 103, (byte) 0);
			break;
		case 36:
			selectItem((byte) 103, (byte) 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Cancel takes the canvas's right-button place here, and the listener maps it to showMainMenu.
	 * The first, inactive row shows the document size, read each time its label is drawn; each
	 * later row halves both sides of the previous one.
	 */
	public static void showResizeMenu(final ListMenu menu) {
		
		((ButtonCanvas)menu).setRightButton(getRightButton());
		((Frame)menu).setSoftLabel(1, LocalizedStrings.cancelLabel);
		((ButtonCanvas)menu).setSelectButton(getCenterButton());
		((ButtonCanvas)menu).setComponentListener(menuListener);
		
		height = Editor.document.getHeight();
		width = Editor.document.getWidth();

		menu.addInactiveItem(new Command() {
			public void activate() {
			}

			public final String getLabel() {
				return String.valueOf(Editor.document.getWidth()) + "x" + String.valueOf(Editor.document.getHeight());
			}
		});
	
		// Nothing is halved unless both sides are at least 120.
		if ((width >= 120 && height >= 120)
		    || (width >= 120 && height >= 120)) {
			// Example 1000x800: the rows are 500x400, 250x200 and 125x100. Height 100 is then
			// below 120 and the loop stops, so the last row may be under 120.
			int ln = 1;
			while (ln != 0) {
				try {

					newHeight = height / 2;
					newWidth = width / 2;
					
					// The field initialisers copy the static pair that was just set, so each
					// Command keeps its own size.
					menu.addItem(new Command() { 
						private final int newHeight = OptionMenuState.getNewHeight();
						private final int newWidth = OptionMenuState.getNewWidth();
						// The loop left the statics at the smallest size, so this writes the row's
						// own pair back, which makes restoreWindow resize to it. Confirm kind 2
						// then asks about this size.
						public void activate() {				
							OptionMenuState.setNewHeight(newHeight);
							OptionMenuState.setNewWidth(newWidth);
							Editor.view.showConfirm(LocalizedStrings.resizeImageQuestion, StringUtils.replaceTag(LocalizedStrings.newImageSizeMessage, ""+newWidth+"x"+newHeight), (byte) 2);
						}

						public final String getLabel() {
							return String.valueOf(newWidth) + "x" + String.valueOf(newHeight);	
						}
					}); 

					height = newHeight;
					width = newWidth;
				} catch (Exception e) {
					Log.log(Log.UI, " Can't resize with height = " + height
					    + ", width = " + width + ": " + e.getMessage());
				}
				if (!(width >= 120 && height >= 120)
				    && !(width >= 120 && height >= 120)) {
					ln = 0;
					Log.log(Log.UI, "current size: height = " + height + ", width = " + width);
				}
			}

		} else
			Log.log(Log.UI, "current size: height = " + height
			    + ", width = " + width);
	}
	
	public static void bindListener(ListMenu menu) {
		((ButtonCanvas)menu).setComponentListener(menuListener);
    }
	
	/**
	 * Applies newWidth and newHeight, so it must follow an activate from showResizeMenu that
	 * stored the chosen pair.
	 */
	public static void restoreWindow() {
			Editor.command = 1;
			Editor.document.resize(newWidth, newHeight);
			Editor.getInstance().refreshState();
			ActionController.setCommandMode((byte) 4);
			Editor.getInstance().selectCommand((byte) 127);
	}
	
	/**
	 * Editor.selectedCommand must index menuLabels, 0 to 5. The info label is set before the
	 * command changes, and resetMain runs last.
	 */
	public final static void selectItem(byte command, byte barLayout) {
		UiHandle.uiInstance.setMediaInfo(menuLabels[Editor.selectedCommand]);
		Editor.getInstance().selectCommand(command);
		UiHandle.uiInstance.setBarLayout(barLayout);
		UiHandle.uiInstance.resetMain();
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}
	
	/**
	 * Returns the value just stored.
	 */
	public static int setNewHeight( int height ) {
		newHeight = height;
		return newHeight;
	};
	
	public static int setNewWidth( int width ) {
		newWidth = width;
		return newWidth;
	};

	public static int getNewHeight() {
		return newHeight;
	}

	public static int getNewWidth() {
		return newWidth;
	}
	
	public static Button getLeftButton() {
		return leftButton;
	}

	public static Button getCenterButton() {
		return centerButton;
	}

	public static Button getRightButton() {
		return rightButton;
	}


}
