/*
 * Draws a five-slot soft-key bar into one image: a background from the main UI picture, then
 * button icons cut from a horizontal icon strip. The static initializer loads the background and
 * sizes barImage, and each constructor loads its own strip and computes the slot size. redraw
 * places icons by layoutMasks for the current layoutRow and records each slot's strip column in
 * slotX, which pressSlot and refreshSlots reuse to draw pressed or normal icons. barImage, the
 * strip and the background are static, so every instance draws into the same image, and the newest
 * constructor's strip replaces the older one's.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.UIException;

public final class SoftKeyBar {

	/**
	 * Top-left pixel of each slot: 0 top, 1 left, 2 right, 3 bottom, 4 centre.
	 */
	private static final byte iconOffsets[][] = 
	{ { 18, 4 },
		{ 4, 19 },
		{ 34, 19 },
		{ 18, 35 },
		{ 18, 19 } };
		
	// icon index currently drawn in each slot
	private final int[] slotX = new int[5];

	private int iconIndex = 0,
				screenY = 0,
				layoutRow = 0,
				screenX,
				bgColor;
	
	private final int[] iconStride;
	private final int[][] layoutMasks;
	private final int slotWidth,
						slotHeight;
	private boolean visible;
	private final Graphics barGraphics;
	
	private static Image barImage,
					   	 barBackground,
					   	 buttonIcons;
	
	private static MediaImage mainIcons = MediaManager.getImage("resource:///ui_main.gif");
	private static MediaImage labelIcons;
	
	public SoftKeyBar(String name, int[][] layoutMasks, int[] iconStride,
	    int iconCount) throws Exception {
		
		this.layoutMasks = layoutMasks;
		this.iconStride = iconStride;
		
		this.bgColor = Graphics.getColorOfName(7); 
		
		labelIcons = MediaManager.getImage(name);
		try {
			labelIcons.use();
		} catch (ConnectionException e) {
			Log.log(Log.COMMON, "Controller."
			    + "miUIIcons.use()" + ": " + e.getMessage());
		}

		try {
			buttonIcons = labelIcons.getImage();
		} catch (UIException e) {
			Log.log(Log.COMMON,
			    "Cannot create Controller" + " buttons images " + e.getMessage());
			// The fallback strip is iconCount pixels wide, so slotWidth becomes 1.
			buttonIcons = Image.createImage(iconCount, 1);
		}
		barGraphics = barImage.getGraphics();		
		//Ширина одной иконки; ошибка, если она получилась 0
		slotWidth = buttonIcons.getWidth() / iconCount;
		if (slotWidth == 0)
			throw new Exception("incorrect iconsCount!");
		slotHeight = buttonIcons.getHeight();
	}

	static {
		try {
			mainIcons.use();
		} catch (ConnectionException e) {
			Log.log(Log.COMMON, "Controller."
			    + "miUIControl.use()" + ": " + e.getMessage());
		}
		try {
			barImage = Image.createImage(mainIcons.getWidth(), mainIcons
			    .getHeight());
			barBackground = mainIcons.getImage();
		} catch (Exception e) {
			Log.log(Log.COMMON, "Cannot create Controller image " + e.getMessage());
			barImage = Image.createImage(50, 50);
			barBackground = Image.createImage(1, 1);
		}
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setLayoutRow(int layoutRow) {
		this.layoutRow = layoutRow;
	}

	public final void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}

	public final void redraw() {	
		
		// A separate Graphics fills the whole image, because barGraphics keeps the clip of the
		// last slot it drew.
		Graphics g = barImage.getGraphics();
		g.setColor(bgColor);
		g.fillRect(0, 0, barImage.getWidth(), barImage.getHeight());		        
		g.drawImage(barBackground, 0, 0); 
		
		// each set bit of the icon mask is placed into the next set bit of the slot mask
		int j, slot = 0;
		// Example: icon bit 0 with slot bit 4 gives j = 9, drawn in slot 0. The stride is added
		// only for slot bits 2 and 3, where (6 >> (4 - slot)) & 1 is 1. layoutMasks[layoutRow][1]
		// needs a set bit in 0 to 4 for each icon bit set in 0 to 9.
		for (int i = 0; i < 10; i++) {
			if ((layoutMasks[layoutRow][0] & (1 << i)) != 0)
			{
				do {
					if ((layoutMasks[layoutRow][1] & (1 << slot)) != 0)
						break;
					slot++;
				} while (true);			
				j = 10 - i - 1 + iconStride[iconIndex]
				    * ((6 >> (4 - slot)) & 1);
				drawSlot(4 - slot, j);
				//here is the icon index stored
				slotX[4 - slot] = j;
				slot++;
			}
		}
	}

	private final int slotOffset(int s) {
		// Slot s is enabled by bit 4 - s of the slot mask; a disabled slot gives -1.
		if ((layoutMasks[layoutRow][1] & (1 << (4 - s))) != 0)
			return slotX[s];
		else
			return -1;
	}

	/**
	 * Every active slot is first redrawn normal, then slot s shows the next strip column, offset +
	 * 1, as its pressed icon.
	 */
	public final void pressSlot(int s) {
		drawActiveSlots();
		int offset = slotOffset(s);
		if (offset != -1)
			drawSlot(s, offset + 1);
	}
	
	/**
	 * key is not used; every active slot returns to its normal icon.
	 */
	public final void refreshSlots(int key) {
		drawActiveSlots();
	}
	
	/**
	 * Clips to the slot and shifts the strip left by slotIconIndex widths, so only that column
	 * shows; slots outside 0 to 4 are ignored.
	 */
	private final void drawSlot(int slot, int slotIconIndex) {
		if ((slot < 0) || (slot >= 5))
			return;
		barGraphics.setClip(iconOffsets[slot][0], iconOffsets[slot][1],
		    slotWidth, slotHeight);
		barGraphics.drawImage(buttonIcons, iconOffsets[slot][0] - slotIconIndex
		    * slotWidth, iconOffsets[slot][1]);
	}
	
	private final void drawActiveSlots() {
		for (int ln = 0; ln <= 4; ln++)						
			if ((layoutMasks[layoutRow][1] & (1 << (4 - ln))) != 0) {
				int offset = slotOffset(ln);
				if (offset != -1)
					drawSlot(ln, offset);
			}
	}

	public final Image getBarImage() {
		return barImage;
	}

	public final void setScreenX(int i) {
		screenX = i;
	}
	
	public final void setScreenY(int i) {
		screenY = i;
	}

	public final int getScreenX() {
		return screenX;
	}

	public final int getScreenY() {
		return screenY;
	}

	public final void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
}
