/*
 * Draws a vertical list of menu items on a canvas and moves one highlighted item in response to
 * key releases. The add methods place each item one row below the last. paint repositions and
 * draws the items, and moveSelection updates selectedIndex together with offset, the first row
 * shown. When there are more items than maxVisible, paint shows only the window starting at
 * offset, plus a scroll track, thumb and arrows on the right.
 */
package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A menu component for Java. Adapted to draw into a doja frame.
 */
public final class ListMenu extends ButtonCanvas {
	private String title, subtitle;
	private int selectedIndex, offset;
	private final int offX, offY;
	/**
	 * Rows shown at once: 10 without a title and 9 with one, as set by the constructor.
	 */
	private int maxVisible = 9;

	private int scrollHeight = 209;
	private final Vector items = new Vector();

	private int itemHeight = 12;

	/**
	 * Rectangle of the thumb drawn by the last paint, kept so the next paint can blank it first.
	 */
	private int scrollx, scrolly, scrollw, scrollh;
	/**
	 * selSet marks that addItem has already selected an item, so only the first item added through
	 * addItem is selected automatically.
	 */
	private boolean titleSelected, selSet;

	static {
		MenuItem.setDefaultBackground(0xcdcdcd);
		MenuItem.setDefaultForeground(0xff00ff);
	}

	private static final Font font = Font.getDefaultFont();
	private Vector titleLines, subtitleLines;

	/**
	 * Creates an empty menu with the default properties
	 */
	public ListMenu(String title) {
		this(title, 7, 15);
	}

	public ListMenu() {
		this(null, 7, 15);
	}

	public ListMenu(String title, int offX, int offY) {
		this.title = title;
		if (this.title == null)
			maxVisible = 10;
		else
			maxVisible = 9;
		this.offX = offX;
		this.offY = offY;
	}

	public final void highlightTitle() {
		titleSelected = true;
	}

	public final boolean hasButtonLabel(String lbl) {
		Enumeration it = items.elements();
		while (it.hasMoreElements()) {
			if (((MenuItem) it.nextElement()).getCommand().getLabel().equals(lbl))
				return true;
		}
		return false;
	}

	/**
	 * Adds the given command to the end of the list
	 */
	public final void addItem(Command command) {
		MenuItem menuItem = new MenuItem(command);
		// Row height is the font height plus 4, falling back to 8. With a 12-pixel font and the
		// default offsets, the third item (count 2) sits at y = 15 + 16 * 2 = 47.
		itemHeight = font.getHeight() + 4;
		if (itemHeight < 1)
			itemHeight = 8;
		try {
			menuItem.setPosition(offX, offY + itemHeight * getItemCount());
			items.addElement(menuItem);
			if (!selSet && items.size() >= 1) {
				setItemSelected(items.size() - 1, true);
				selSet = true;
			}
		} catch (Exception ex) {
			Log.log(Log.COMMON, ex.toString());
		}
	}

	/**
	 * Unlike addItem, this never makes the new item the selection.
	 */
	public final void addInactiveItem(Command command) {
		MenuItem item = new MenuItem(command);
		item.setSelectable(false);
		itemHeight = font.getHeight() + 4;
		if (itemHeight < 1)
			itemHeight = 6;
		try {
			item.setPosition(offX, offY + itemHeight * getItemCount());
			items.addElement(item);
		} catch (Exception ex) {
			Log.log(Log.COMMON, ex.toString());
		}
	}

	public final void addLockedItem(Command arg) {
		MenuItem menuItem = new MenuItem(arg, true);
		menuItem.setSelectable(false);
		itemHeight = font.getHeight() + 4;
		if (itemHeight < 1)
			itemHeight = 6;
		try {
			menuItem.setPosition(offX, offY + itemHeight * getItemCount());
			items.addElement(menuItem);
		} catch (Exception ex) {
			Log.log(Log.COMMON, ex.toString());
		}
	}

	public void paint(Graphics g) {
		g.lock();
		g.setColor(ButtonCanvas.colorWhite);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(ButtonCanvas.colorBlack);

		if (title != null) {
			if (titleLines == null) {
				g.setColor(ButtonCanvas.colorBlack);
				// A highlighted title gets a 30-pixel gray band and sits higher, at baseline 18
				// instead of 28. The x value centres the text: width 240 with text 100 wide gives
				// x 70.
				if (titleSelected) {
					g.setColor(ButtonCanvas.colorGray);
					g.fillRect(0, 0, getWidth(), 30);
					g.setColor(ButtonCanvas.colorBlack);
					g.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 18);
				} else
					g.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 28);

			} else {
				// Wrapped title lines start at baseline 28, 15 pixels apart; subtitle lines start
				// at 100.
				int i = 0;
				Enumeration e = titleLines.elements();
				while (e.hasMoreElements()) {
					String sss = (String) e.nextElement();
					g.setColor(ButtonCanvas.colorBlack);

					g.drawString(sss, (getWidth() - font.stringWidth(sss)) / 2, 28 + 15 * i);
					i++;
				}
			}
		}
		if (subtitle != null) {
			g.setColor(ButtonCanvas.colorBlack);
			if (subtitleLines == null) {
				g.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 28);
			} else {
				int i = 0;
				Enumeration e = subtitleLines.elements();
				while (e.hasMoreElements()) {
					String sss = (String) e.nextElement();
					g.drawString(sss, (getWidth() - font.stringWidth(sss)) / 2, 100 + 15 * i);
					i++;
				}
			}
		}

		g.setColor(Graphics.getColorOfRGB(8, 8, 8));
		g.setFont(font);
		if (size() <= maxVisible) {
			for (int i = 0; i < getItemCount(); i++) {
				MenuItem item = getItem(i);
				item.setPosition(offX, offY + itemHeight * i);
				item.paint(g);
			}
		} else {
			int arrowsYOffset = 0;
			if (title != null)
				arrowsYOffset = 30;

			// The up arrow sits at the top of the track (30 lower under a title) and the down
			// arrow 14 pixels above the bottom edge; both are 8 wide.
			int basex = getWidth() - 15;
			int[] ai = { basex, basex + 4, basex + 8 };
			int[] aj = { arrowsYOffset + 8, arrowsYOffset + 0, arrowsYOffset + 8 };
			int baseBottomY = getHeight() - 14;
			int[] anotherAi = { getWidth() - 15, getWidth() - 15 + 4, getWidth() - 15 + 8 };
			int[] anotherAj = { baseBottomY, baseBottomY + 8, baseBottomY };

			g.setColor(ButtonCanvas.colorGray);
			int trackX = basex;
			int trackY = arrowsYOffset + 11;
			int initScrollHeight = baseBottomY - 13;
			if (title != null)
				initScrollHeight = baseBottomY - 43;

			// erase the thumb drawn by the previous paint
			g.setColor(ButtonCanvas.colorWhite);
			g.fillRect(scrollx, scrolly, scrollw, scrollh);
			g.setColor(ButtonCanvas.colorGray);
			g.drawRect(trackX, trackY, 8, initScrollHeight);

			// glue is the span the thumb is measured against: thumbHeightFor scales it by the
			// visible share and thumbOffsetFor by offset.
			int glue = initScrollHeight - trackY;
			int thumbHeight = thumbHeightFor(glue);
			int thumboff = thumbOffsetFor(glue);
			// With the last item selected, the thumb is stretched to the end of the track instead
			// of using its computed height.
			if (selectedIndex == getItemCount() - 1) {
				int pomotka = trackY + initScrollHeight - (trackY + thumboff);
				g.fillRect(trackX, trackY + thumboff, 8, pomotka);
				scrollx = trackX;
				scrolly = trackY + thumboff;
				scrollw = 8;
				scrollh = pomotka;
			} else {
				g.fillRect(trackX, trackY + thumboff, 8, thumbHeight + trackY);
				scrollx = trackX;
				scrolly = trackY + thumboff;
				scrollw = 8;
				scrollh = thumbHeight + trackY;
			}
			g.fillPolygon(ai, aj, ai.length);
			g.fillPolygon(anotherAi, anotherAj, anotherAi.length);

			for (int j = 0; j < getItemCount(); j++)
				getItem(j).setIndent(18);

			if (getItemCount() >= maxVisible) {
				MenuItem item;
				// Draws maxVisible rows starting at offset, each moved up so that row offset
				// appears first.
				int boundingY = offset + maxVisible;
				for (int i = offset; i < boundingY; i++) {
					item = getItem(i);
					item.setPosition(offX, offY + itemHeight * (i - offset));
					item.paint(g);
				}
			} else {
				for (int i = 0; i < getItemCount(); i++) {
					MenuItem item = getItem(i);
					item.setPosition(offX, offY + itemHeight * i);
					item.paint(g);
				}
			}
		}
		g.unlock(true);
	}

	/**
	 * Example: a span of 150 with 9 visible of 18 items gives 150 * 9 / 18 = 75.
	 */
	public final int thumbHeightFor(int heightLimit) {
		return heightLimit * maxVisible / getItemCount();
	}

	/**
	 * Integer step per item times offset: a span of 150 over 18 items gives step 8, so offset 3
	 * puts the thumb 24 below the track top.
	 */
	public final int thumbOffsetFor(int heightLimit) {
		int step = heightLimit / getItemCount();
		return step * offset;
	}

	public final void processEvent(int type, int key) {
		int state = getKeypadState();
		// 0: key pressed, 1: key released
		if (type == 0)
			handleKeyDown(key, state);
		if (type == 1)
			handleKeyUp(key, state);
	}

	public final void handleKeyDown(int keyCode, int modifiers) {
		super.keyPressed(keyCode, modifiers);
	}

	/**
	 * After the base class handleKey, keys 17 or 50 move the highlight back one item and 19 or 51
	 * forward one. The old flag is cleared before the move and the new one is set after it, then
	 * the menu repaints.
	 */
	public final void handleKeyUp(int keyCode, int modifiers) {
		try {
			super.handleKey(keyCode, modifiers);
			if (keyCode == 17 || keyCode == 50) {
				setItemSelected(selectedIndex, false);
				moveSelection(-1);
				setItemSelected(selectedIndex, true);
				repaint();
			}
			if (keyCode == 19 || keyCode == 51) {
				setItemSelected(selectedIndex, false);
				moveSelection(1);
				setItemSelected(selectedIndex, true);
				repaint();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * An out-of-range index gives a null item and changes nothing. Otherwise the new item is
	 * flagged, the item at the previous selectedIndex is unflagged, and selectedIndex is updated.
	 */
	public final void setItemSelected(int index, boolean selected) {
		try {
			MenuItem item = getItem(index);
			if (item != null) {
				item.setSelected(selected);
				if (selectedIndex != index) {
					item = getItem(selectedIndex);
					if (item != null)
						item.setSelected(false);
					selectedIndex = index;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final int getItemCount() {
		return items.size();
	}

	/**
	 * The parameter is the step and this.offset is the window start. The method steps with
	 * wrapping, at most once per item, and stops early on an item that is both selectable and
	 * flagged selected. The window shifts by the step when the index is at or past maxVisible, and
	 * resets to 0 below it. Example with 12 items and 9 visible: from 0, a step of -1 wraps to 11,
	 * offset becomes -1 and is reset to 12 - 9 = 3, showing rows 3 to 11.
	 */
	private final void moveSelection(int offset) {
		try {
			for (int i = 0; items != null && i < items.size(); i++) {
				selectedIndex = wrapIndex(selectedIndex + offset, items.size() - 1);
				if (selectedIndex >= maxVisible)
					this.offset = this.offset + offset;
				else
					this.offset = 0;
				if (this.offset == -1)
					this.offset = getItemCount() - maxVisible;
				if (getItem(selectedIndex).isSelectable() && getItem(selectedIndex).isSelected())
					break;
			}
		} catch (Throwable t) {
			Log.log(Log.COMMON, t.toString());
		}
		return;
	}

	/**
	 * Wraps a single step past either end: -1 becomes upperBound, and upperBound + 1 becomes 0.
	 */
	private static final int wrapIndex(int index, int upperBound) {
		if (index < 0)
			return upperBound;
		if (index > upperBound)
			return 0;
		else
			return index;
	}

	public final int size() {
		return items.size();
	}

	/**
	 * Returns null rather than throwing for an index outside the list, which setItemSelected
	 * relies on.
	 */
	public final MenuItem getItem(int index) {
		if (index < 0 || index >= items.size())
			return null;
		else
			return (MenuItem) items.elementAt(index);
	}
}
