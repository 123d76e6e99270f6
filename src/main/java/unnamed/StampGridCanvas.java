/*
 * Shows a scrollable grid of thumbnails for the .jpg files in a folder and lets the user pick one;
 * each .jpg stands for a .svgz stamp with the same base name, and the stamp is added as an
 * overlay. The constructor lists and sorts the files, lays out ThumbnailSlot objects and starts a
 * background thread that runs loadPendingThumbnails. That thread replaces each slot showing the
 * loading image with a scaled thumbnail, or drops a file it cannot show. Key events move the
 * selection; past the grid edge they scroll one row by moving slot contents between rows, marking
 * the new row as loading and restarting the loader. startLoader and the loader meet on the Thread
 * object's monitor through _loaderWaiting, so the old loader stops at a slot boundary before a new
 * one starts.
 */
package unnamed;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;
import com.nttdocomo.ui.TextBox;
import com.nttdocomo.ui.UIException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Canvas that displays the preview of the jpg images in a given folder.
 */
public final class StampGridCanvas extends Canvas {
	/**
	 * Number of slots in the grid: 9 in mode 0, 4 in mode 1. Like the other static layout fields,
	 * it is shared by all instances and rewritten by each constructor.
	 */
	private static int _slotCount;

    private static int _columnCount;

    /**
     * Horizontal shift of the whole grid: -10 while the scroll bar is shown, 0 otherwise.
     * drawScrollBar also uses a nonzero value as its signal to draw the bar.
     */
    private static int _scrollOffset;

    /**
     * Starts at 3 and moves by one for each row scrolled; drawScrollBar subtracts the visible row
     * count from it to place the slider.
     */
    private static int _scrollPage;

    /**
     * Total rows the file list needs, recomputed on each scroll-bar draw.
     */
    private static int _rowCount;

    /**
     * 0 gives 9 slots of 60 px; 1 gives 4 slots of 50 px and also fills _slotLabels with the file
     * name and size.
     */
    private final byte _sizeMode;

    private int _thumbSize;

    private final ThumbnailSlot[] _slots;

    private final TextBox[] _slotLabels;

    private String _folderPath;

    /**
     * Sorted .jpg names. Slot i shows the entry at _firstIndex + i, and loadPendingThumbnails
     * removes entries that cannot be shown.
     */
    private Vector _fileNames = new Vector();

    private static final Image _loadingImage;

    /**
     * A 1x1 marker image. Slots are tested against it, and against _loadingImage, to tell empty
     * and still-loading slots from loaded ones.
     */
    private static final Image _emptyImage;

    /**
     * List index of the file in slot 0; scrolling changes it in steps of _columnCount.
     */
    private int _firstIndex;

    private Thread _loaderThread;

    /**
     * Set by startLoader while it waits for the running loader to stop; the loader checks it after
     * each slot.
     */
    private boolean _loaderWaiting;

    private byte _selectedIndex;

    static {
		// Loads the clock animation used for slots whose thumbnail is still pending. A failed
		// use() is only logged, and getImage is still called.
		MediaImage loadingMediaImage = MediaManager
				.getImage("resource:///clock.gif");

		try {
			((MediaResource) loadingMediaImage).use();
		} catch (ConnectionException ex) {
			Log.log(Log.COMMON, "ThumbnailCanvas.\'static initializer\': gif error");
		}

		_loadingImage = loadingMediaImage.getImage();
		_emptyImage = Image.createImage(1, 1);
	}

    /**
     * Returns true only when it should not be called again for this slot. A false result with the
     * index still inside the list makes loadPendingThumbnails drop the file and retry.
     */
    private final boolean loadThumbnail(int slotIndex) {
		// Past the end of the list, the slot is made empty. The caller sees this same condition
		// and stops instead of removing files.
		if (_firstIndex + slotIndex >= _fileNames.size()) {
			if (!_slots[slotIndex].getImage().equals(_emptyImage)) {
				_slots[slotIndex].setImage(_emptyImage);
			}
			return false;
		}

		// A .jpg is shown only if its .svgz stamp with the same base name exists in the folder,
		// because selecting it adds that stamp.
		if (!FileSystemUtil.fileExists(_folderPath
				+ FileSystemUtil.getFileName(
						(String) _fileNames.elementAt(_firstIndex + slotIndex))
				+ ".svgz")) {
			Log.log(Log.COMMON, "ThumbnailCanvas.addImageToButton: ERROR: .svg image does not exist!");
			return false;
		}

		try {

			FileConnection thumbConnection = (FileConnection) Connector
					.open("file://"
							+ _folderPath
							+ (String) _fileNames.elementAt(_firstIndex
									+ slotIndex));
			long thumbSize = thumbConnection.fileSize();
			// Files over 100000 bytes are skipped; this also bounds the int cast used to size the
			// buffer below.
			if (thumbSize > 100000) {
				thumbConnection.close();
				return false;
			}
			if (_sizeMode == 1) {
				// Integer division: 45678 bytes appends " 45Kb" to the name label.
				_slotLabels[slotIndex].setText(_slotLabels[slotIndex].getText()
						+ " " + thumbSize / 1000 + "Kb");
			}
			InputStream sourceStream = thumbConnection.openInputStream();
			byte[] imageBytes = new byte[(int) thumbSize];
			new DataInputStream(sourceStream).readFully(imageBytes);

			MediaImage rawImage = MediaManager.getImage(imageBytes);
			boolean loaded = true;
			try {
				((MediaResource) rawImage).use();

				// The thumbnail is stretched to a _thumbSize square with no regard to aspect
				// ratio.
				Image scaledImage = Image.createImage(_thumbSize, _thumbSize);
				Graphics imageGraphics = scaledImage.getGraphics();
				imageGraphics.drawScaledImage(rawImage.getImage(), 0, 0,
						_thumbSize, _thumbSize, 0, 0, rawImage.getWidth(),
						rawImage.getHeight());

				// While startLoader waits for this thread to stop, the result is discarded and the
				// slot keeps the loading image.
				if (!_loaderWaiting) {
					_slots[slotIndex].setImage(scaledImage);
					boolean selectableSlot = !ThumbnailSlot
							.getSlotImage(_slots[_selectedIndex]).equals(
									_emptyImage)
							&& !ThumbnailSlot
									.getSlotImage(_slots[_selectedIndex])
									.equals(_loadingImage);
					ThumbnailSlot.setSelected(_slots[_selectedIndex],
							selectableSlot);
				}
			} catch (ConnectionException ex) {
				Log.log(Log.COMMON, "ThumbnailCanvas.addImageToButton: ERROR: image is not added! ConnectionError.");
				clearSlot(slotIndex);
			} catch (UIException ex) {
				Log.log(Log.COMMON, "ThumbnailCanvas.addImageToButton: ERROR: image is not added! UIError.");
				clearSlot(slotIndex);
				loaded = false;
			} catch (com.nttdocomo.lang.UnsupportedOperationException ex) {
				Log.log(Log.COMMON, "ThumbnailCanvas.addImageToButton: ERROR: image is not added! UnsupportedOperation. ");
				clearSlot(slotIndex);
			} catch (Exception ex) {
				Log.log(Log.COMMON, "ThumbnailCanvas.addImageToButton: ERROR: image is not added! Exception. "
								+ ex.toString());
				clearSlot(slotIndex);
			}
			sourceStream.close();
			thumbConnection.close();
			return loaded;
		} catch (IOException ex) {
			Log
					.log((byte) 0, "ThumbnailCanvas.addImageToButton: ERROR: image is not added! IOError. Maybe DRM protected.");
			clearSlot(slotIndex);
		}
		return false;
	}

    /**
     * Empties a slot and keeps the highlight on a selectable slot. The increment followed by a
     * decrement leaves the index unchanged while more files follow; at the list's end it moves
     * back one. For example, at index 0 with 10 files it goes 0 to 1 and back to 0, while at the
     * last file it drops by one.
     */
    private final void clearSlot(int slotIndex) {
		_slots[slotIndex].setImage(_emptyImage);

		if (slotIndex <= _selectedIndex) {
			ThumbnailSlot.setSelected(_slots[_selectedIndex], false);
			if ((_fileNames.size() - 1) > (_firstIndex + _selectedIndex + 1))
				_selectedIndex++;
			if (_selectedIndex > 0)
				_selectedIndex--;

			boolean selectableSlot = !ThumbnailSlot.getSlotImage(
					_slots[_selectedIndex]).equals(_emptyImage)
					&& !ThumbnailSlot.getSlotImage(_slots[_selectedIndex])
							.equals(_loadingImage);
			ThumbnailSlot.setSelected(_slots[_selectedIndex], selectableSlot);
		}
		// Redraws the selected slot, not the cleared one.
		redrawSlot(_selectedIndex);

		if (_sizeMode == 1) {
			_slotLabels[slotIndex].setText("");
		}
	}

    /**
     * Marks the first min(files remaining, _slotCount) slots as loading and the rest as empty.
     * Loading slots are drawn later by the loader; empty ones are drawn at once.
     */
    private final void addButtons() {
		int initialCount = _fileNames.size() - _firstIndex;

		if (initialCount > _slotCount)
			initialCount = _slotCount;
		try {
			for (int idx = 0; idx < initialCount; idx++) {
				setSlotState(idx, true);
			}
			if (initialCount < _slotCount) {
				for (int idx = initialCount; idx < _slotCount; idx++) {
					setSlotState(idx, false);
				}
			}
		} catch (Exception ex) {
			Log.log(Log.COMMON, "ThumbnailCanvas.addButtons: ERROR: new thread started");
		}
	}

    /**
     * An inactive slot is drawn at once, while an active one waits for the loader to draw its
     * thumbnail.
     */
    private final void setSlotState(int slotIndex, boolean active) {
		if (active) {
			_slots[slotIndex].setImage(_loadingImage);
			if (_sizeMode == 1) {
				_slotLabels[slotIndex].setText((String) _fileNames
						.elementAt(_firstIndex + slotIndex));
			}
		} else {
			_slots[slotIndex].setImage(_emptyImage);
			if (_sizeMode == 1) {
				_slotLabels[slotIndex].setText("");
			}
			redrawSlot(slotIndex);
		}
	}

    /**
     * Body of the loader thread. Each slot showing the loading image is filled in order, and a
     * slot's failures are retried with the next file, because removing an entry shifts the
     * following file into the same slot index.
     */
    private final void loadPendingThumbnails() {
		for (int idx = 0; idx < _slotCount; idx++) {
			if (ThumbnailSlot.getSlotImage(_slots[idx]).equals(_loadingImage)) {
				// files that cannot be shown are dropped from the list
				while (!loadThumbnail(idx)) {
					if ((_firstIndex + idx) >= _fileNames.size()) {
						boolean hasSelection = !ThumbnailSlot.getSlotImage(
								_slots[_selectedIndex]).equals(_emptyImage)
								&& !ThumbnailSlot.getSlotImage(
										_slots[_selectedIndex]).equals(
										_loadingImage);

						ThumbnailSlot.setSelected(_slots[_selectedIndex],
								hasSelection);
						break;
					}
					_fileNames.removeElementAt(_firstIndex + idx);
					// Once the list fits in one page, the scroll bar is no longer needed, so the
					// grid moves back to offset 0.
					if (_fileNames.size() <= _slotCount) {
						_scrollOffset = 0;
						refreshSlots();
					}
				}
			}

			// Holding the thread's monitor is required for notify. If startLoader is waiting, this
			// loader wakes it and ends here, leaving later slots for the new loader.
			synchronized (_loaderThread) {
				if (_loaderWaiting) {
					_loaderThread.notify();
					break;
				}
				redrawSlot(idx);
			}
		}
	}

    /**
     * A sourcePath that does not exist falls back to a fixed stamps folder.
     */
    public StampGridCanvas(byte sizeMode, String sourcePath) {
		if (FileSystemUtil.fileExists(sourcePath))
			this._folderPath = sourcePath;
		else {
			this._folderPath = "/a/mobile/picture/stamps/";
		}
		this._sizeMode = sizeMode;

		Enumeration pictureList = FileSystemUtil.listDirectory(this._folderPath,
				"*.jpg");
		if (pictureList != null) {
			this._fileNames = StringUtils.sortStrings(pictureList);
		}

		switch (sizeMode) {
		case 0:
			_thumbSize = 60;
			_slotCount = 9;
			break;
		case 1:
			_thumbSize = 50;
			_slotCount = 4;

			break;
		}

		_scrollPage = 0;
		_scrollOffset = 0;
		// More files than slots turns on the scroll bar, and the grid moves 10 px left to make
		// room for it.
		if (this._fileNames.size() > this._slotCount) {
			_scrollOffset = -10;
			_scrollPage = 3;
		}

		this._slots = new ThumbnailSlot[_slotCount];
		this._slotLabels = new TextBox[_slotCount];

		final int tileSpacing = 10;
		final int horizontalStart = 20;
		final int verticalStart = 45;

		int colCount = 3;
		int rowCount = 3;
		_columnCount = colCount;

		// x = 20 + _scrollOffset + col * (_thumbSize + 10) and y = 45 + row * (_thumbSize + 10).
		// Mode 0 with a scroll bar gives x = 10, 80, 150 and y = 45, 115, 185. The right border
		// ends at 215, clear of the bar. Mode 1 fills its 4 slots: one row of 3, then one.
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < colCount && row * colCount + col < _slotCount; col++) {
				_slotLabels[row * colCount + col] = new TextBox("", 1, 1, 0);
				_slots[row * colCount + col] = new ThumbnailSlot(this,
						horizontalStart + _scrollOffset
								+ col * (_thumbSize + tileSpacing), verticalStart
								+ row * (_thumbSize + tileSpacing));
			}
		}
		// New slots start with the loading image, so this clears the highlight until a thumbnail
		// arrives.
		boolean hasSelection = !ThumbnailSlot
				.getSlotImage(_slots[_selectedIndex]).equals(_emptyImage)
				&& !ThumbnailSlot.getSlotImage(_slots[_selectedIndex]).equals(
						_loadingImage);

		ThumbnailSlot.setSelected(_slots[_selectedIndex], hasSelection);

		int leftSoftlabelId = 0;
		int rightSoftlabelId = 1;

		setSoftLabel(leftSoftlabelId, LocalizedStrings.selectLabel);
		setSoftLabel(rightSoftlabelId, LocalizedStrings.returnLabel);

		addButtons();
		startLoader();
	}

    /**
     * Stops any running loader before starting a new one. wait releases the monitor so the loader
     * can enter its synchronized block, see _loaderWaiting and notify.
     */
    private final void startLoader() {
		if (_loaderThread != null) {
			if (_loaderThread.isAlive()) {
				synchronized (_loaderThread) {
					_loaderWaiting = true;

					try {
						_loaderThread.wait();
					} catch (InterruptedException ex) {
						Log.log(Log.COMMON, "ThumbnailCanvas.load: InterruptedException");
					}

					_loaderWaiting = false;
				}
			}
		}
		_loaderThread = new Thread() {
			public void run() {
				runLoader(StampGridCanvas.this);
			}
		};

		_loaderThread.start();
	}

    /**
     * Draws the 240x25 header strip, the scroll bar, the title centred at 120 px on baseline 20,
     * and then every slot.
     */
    public final void paint(Graphics g) {
		g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(13487565),
				ByteUtil.midByte(13487565), ByteUtil.highByte(13487565)));
		g.fillRect(0, 0, 240, 25);

		drawScrollBar(g);

		g.setColor(Graphics.getColorOfName(Graphics.BLACK));
		String title = LocalizedStrings.addGraphicLabel;
		int centeredTitleXCoordinate = 240 / 2 - Font.getDefaultFont()
				.stringWidth(title) / 2;
		g.drawString(title, centeredTitleXCoordinate, 20);

		for (byte idx = 0; idx < _slots.length; idx++) {
			drawSlot(g, idx);
		}
	}

    /**
     * Fills the triangle, then paints white the two triangles between its sloped sides and the
     * corners of its bounding box. Last, it draws a line parallel to the base, moved borderOffset
     * px vertically.
     */
    private final void drawArrow(Graphics g, int[] xPoints, int[] yPoints,
			int borderOffset) {
		int arrowColor = 13487565;

		g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(arrowColor),
				ByteUtil.midByte(arrowColor), ByteUtil.highByte(arrowColor)));
		g.fillPolygon(xPoints, yPoints, 3);

		g.setColor(Graphics.getColorOfName(Graphics.WHITE));
		int[] shadowXPoints = { xPoints[0], xPoints[0], xPoints[1] };
		int[] shadowYPoints = { yPoints[0], yPoints[1], yPoints[1] };
		g.fillPolygon(shadowXPoints, shadowYPoints, 3);

		int[] highlightXPoints = { xPoints[1], xPoints[2], xPoints[2] };
		int[] highlightYPoints = { yPoints[1], yPoints[1], yPoints[2] };
		g.fillPolygon(highlightXPoints, highlightYPoints, 3);

		g.drawLine(xPoints[0], yPoints[0] + borderOffset, xPoints[2],
				yPoints[2] + borderOffset);
	}

    /**
     * Draws nothing when _scrollOffset is 0. Otherwise it draws a white track at x 221 from y 25,
     * 244 px tall, with an up arrow in its top 20 px and a down arrow in its bottom 20 px.
     */
    private final void drawScrollBar(Graphics g) {
		if (_scrollOffset != 0) {
			// Row count rounded up: 14 files in 3 columns gives 4 rows and a remainder of 2, so 5
			// rows.
			_rowCount = _fileNames.size() / _columnCount;
			if (_fileNames.size() % _columnCount > 0) {
				_rowCount++;
			}

			final int moduleMargin = 25;
			final int totalTrackHeight = 224;

			int baseThumbY = moduleMargin + 20;
			int sliderHeight = totalTrackHeight;

			// 3 in mode 0; 4 / 3 gives 1 in mode 1.
			int visibleRows = _slotCount / _columnCount;

			if (_rowCount > visibleRows) {
				// Slider position and height scale with the rows. With mode 0, 14 files and
				// _scrollPage 3, it sits at y 45 with height 224*3/5 = 134; one row further, it
				// starts at 45 + 204/5 = 85.
				baseThumbY += (_scrollPage - visibleRows) * (totalTrackHeight - 20)
						/ _rowCount;
				sliderHeight = (totalTrackHeight * visibleRows) / _rowCount;
			}

			int thumbBackgroundColor = 13487565;

			g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(thumbBackgroundColor),
					ByteUtil.midByte(thumbBackgroundColor), ByteUtil.highByte(thumbBackgroundColor)));
			// The colour set just above is replaced before anything is drawn, so the track is
			// white.
			g.setColor(Graphics.getColorOfName(Graphics.WHITE));
			g.fillRect(221, moduleMargin, 18, totalTrackHeight + 20);

			g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(thumbBackgroundColor),
					ByteUtil.midByte(thumbBackgroundColor), ByteUtil.highByte(thumbBackgroundColor)));
			g.fillRect(220, baseThumbY, 20, sliderHeight);

			drawArrow(g, new int[] { 220 + 1, 220 + 10, 220 + 18 },
					new int[] { moduleMargin + 20, moduleMargin, moduleMargin + 20 },
					1);

			drawArrow(g, new int[] { 220 + 1, 220 + 10, 220 + 19 },
					new int[] { moduleMargin + 224, moduleMargin + 244, moduleMargin + 224 },
					-1);

			int outlineColor = 13487565;

			g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(outlineColor),
					ByteUtil.midByte(outlineColor), ByteUtil.highByte(outlineColor)));
			g.drawRect(220, moduleMargin - 1, 19, totalTrackHeight + 21);
		}
	}

    /**
     * Places the grid, 3 columns wide, at the current _scrollOffset. When scrolled, it drops the
     * reference to a running loader, resets the selection to slot 0 and steps back one row.
     */
    private final void refreshSlots() {
		Graphics g = getGraphics();
		g.setColor(Graphics.getColorOfName(Graphics.WHITE));
		g.fillRect(1, 25, 240, 244);

		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3 && row * 3 + col < _slotCount; col++) {
				_slots[row * 3 + col].setX(20 + _scrollOffset
						+ col * (_thumbSize + 10));
			}
		}
		if (_firstIndex > 0) {
			if (_loaderThread != null) {
				if (_loaderThread.isAlive()) {
					// Only the reference is dropped, so the startLoader call in shiftPageBack does
					// not wait for the old thread, which keeps running.
					_loaderThread = null;
				}
			}
			_selectedIndex = 0;
			_firstIndex -= _columnCount;
			shiftPageBack();
		}
		boolean hasSelection = !ThumbnailSlot.getSlotImage(
				_slots[_selectedIndex]).equals(_emptyImage)
				&& !ThumbnailSlot
						.getSlotImage(_slots[_selectedIndex]).equals(_loadingImage);
		ThumbnailSlot.setSelected(_slots[_selectedIndex], hasSelection);

		for (byte idx = 0; idx < _slots.length; idx++) {
			drawSlot(g, idx);
		}
	}

    /**
     * Draws a 5 px frame around the slot in the highlight colour if it is selected, or in white
     * otherwise, which erases an earlier highlight. The top and right strips are 5 px longer, so
     * all four corners are covered: with 60 px thumbnails the top strip is 70 px wide.
     */
    private final void drawSlot(Graphics g, int slotIndex) {
		if (ThumbnailSlot.isSelected(_slots[slotIndex])) {
			int borderColor = 13487565;
			g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(borderColor),
					ByteUtil.midByte(borderColor), ByteUtil.highByte(borderColor)));
		} else {
			g.setColor(Graphics.getColorOfName(Graphics.WHITE));
		}

		g.fillRect(ThumbnailSlot.getX(_slots[slotIndex]) - 5,
				ThumbnailSlot.getY(_slots[slotIndex]) - 5, _thumbSize + 2
						* 5, 5);

		g.fillRect(ThumbnailSlot.getX(_slots[slotIndex]) - 5,
				ThumbnailSlot.getY(_slots[slotIndex]), 5, _thumbSize);

		g.fillRect(ThumbnailSlot.getX(_slots[slotIndex]) + _thumbSize,
				ThumbnailSlot.getY(_slots[slotIndex]), 5, _thumbSize
						+ 5);

		g.fillRect(ThumbnailSlot.getX(_slots[slotIndex]) - 5,
				ThumbnailSlot.getY(_slots[slotIndex]) + _thumbSize,
				_thumbSize + 5, 5);

		// Pending and empty slots are cleared to white; a pending one then gets the clock image
		// centred at x + _thumbSize/2 - width/2.
		if (ThumbnailSlot.getSlotImage(_slots[slotIndex])
				.equals(_loadingImage)
				|| ThumbnailSlot.getSlotImage(_slots[slotIndex]).equals(
						_emptyImage)) {
			g.setColor(Graphics.getColorOfName(Graphics.WHITE));
			g.fillRect(ThumbnailSlot.getX(_slots[slotIndex]),
					ThumbnailSlot.getY(_slots[slotIndex]), _thumbSize,
					_thumbSize);

			if (ThumbnailSlot.getSlotImage(_slots[slotIndex]).equals(
					_loadingImage)) {
				g.drawImage(ThumbnailSlot.getSlotImage(_slots[slotIndex]),
						ThumbnailSlot.getX(_slots[slotIndex]) + _thumbSize / 2
								- _loadingImage.getWidth() / 2, ThumbnailSlot
								.getY(_slots[slotIndex])
								+ _thumbSize
								/ 2
								- _loadingImage.getHeight() / 2);
			}
		} else {
			g.drawImage(ThumbnailSlot.getSlotImage(_slots[slotIndex]),
					ThumbnailSlot.getX(_slots[slotIndex]), ThumbnailSlot
							.getY(_slots[slotIndex]));
		}
	}

    /**
     * Draws outside paint through getGraphics, so the loader thread and key handling can update
     * single slots at once.
     */
    private final void redrawSlot(int slotIndex) {
		Graphics g = getGraphics();
		drawSlot(g, slotIndex);
	}

    private final void redrawSlots(byte[] slotIndices) {
		Graphics g = getGraphics();
		for (byte idx = 0; idx < slotIndices.length; idx++) {
			drawSlot(g, slotIndices[idx]);
		}
	}

    /**
     * direction is 1 for the previous slot and 3 for the previous row. Before the first slot, it
     * scrolls back one row if earlier files exist. With _firstIndex 3 and selection 0, direction 1
     * gives _firstIndex 0 and selection 3 - 1 = 2, which is file 2; direction 3 keeps selection 0,
     * which is file 0.
     */
    private final void moveSelection(int direction) {
		if (_selectedIndex - direction >= 0) {
			_selectedIndex -= direction;
		} else if (_firstIndex + _selectedIndex - direction >= 0) {
			_firstIndex -= _columnCount;
			shiftPageBack();
			int thumbnailCount = 2;
			_scrollPage--;
			if (direction == 1) {
				_selectedIndex += _columnCount - (thumbnailCount - 1);
			}
			repaint();
		}
	}

    /**
     * Moves each row down by one, from the last slot backwards so no source is overwritten before
     * it is read, and drops the last row. The top row is marked loading for the restarted loader.
     */
    private final void shiftPageBack() {

		for (byte idx = (byte) (_slotCount - 1); idx >= _columnCount; idx--) {

			ThumbnailSlot.setSlotImage(_slots[idx], ThumbnailSlot
					.getSlotImage(_slots[idx - _columnCount]));
			ThumbnailSlot.setPath(_slots[idx], ThumbnailSlot
					.getPath(_slots[idx - _columnCount]));

			ThumbnailSlot.setSelected(_slots[idx], false);
		}

		for (byte idx = 0; idx < _columnCount; idx++) {
			ThumbnailSlot.setSlotImage(_slots[idx], _loadingImage);
			ThumbnailSlot.setPath(_slots[idx], "");

			ThumbnailSlot.setSelected(_slots[idx], false);
		}
		startLoader();
	}

    /**
     * direction is 1 for the next slot and 3 for the next row. Inside the grid, each step advances
     * only if the slot after the selection is not empty, so the selection stops before an empty
     * slot. At the grid edge it scrolls one row if more files follow.
     */
    private final void shiftPageForward(int direction) {
		if (_selectedIndex + direction < _slotCount) {
			int thumbnailCount = 2;
			for (int i = 0; i < direction; i++) {
				if (!ThumbnailSlot.getSlotImage(
						_slots[_selectedIndex + thumbnailCount - 1]).equals(
						_emptyImage)) {
					_selectedIndex++;
				}
			}
		} else if (_firstIndex + _slotCount < _fileNames.size()) {
			_firstIndex += _columnCount;

			// Ascending order reads each source row before it is overwritten.
			for (byte idx = 0; idx < _slotCount - _columnCount; idx++) {

				ThumbnailSlot.setSlotImage(_slots[idx], ThumbnailSlot
						.getSlotImage(_slots[idx + _columnCount]));
				ThumbnailSlot.setPath(_slots[idx], ThumbnailSlot
						.getPath(_slots[idx + _columnCount]));

				ThumbnailSlot.setSelected(_slots[idx], false);
			}
			int slotCount;
			// Number of slots that still have a file. With 14 files and _firstIndex 6 it is 8, so
			// slot 8 becomes empty and slots 6 and 7 become loading.
			if (_firstIndex + _slotCount > _fileNames.size()) {
				slotCount = _fileNames.size() - _firstIndex;
			} else {
				slotCount = _slotCount;
			}

			for (int idx = slotCount; idx < _slotCount; idx++) {
				ThumbnailSlot.setSlotImage(_slots[idx], _emptyImage);
				ThumbnailSlot.setPath(_slots[idx], "");

				ThumbnailSlot.setSelected(_slots[idx], false);
			}

			for (byte idx = (byte) (_slotCount - _columnCount); idx < slotCount; idx++) {
				ThumbnailSlot.setSlotImage(_slots[idx], _loadingImage);
				ThumbnailSlot.setPath(_slots[idx], "");

				ThumbnailSlot.setSelected(_slots[idx], false);
			}

			startLoader();

			_scrollPage++;

			// Moving one slot right from the last slot lands on the first slot of the new bottom
			// row: selection 8 at _firstIndex 0 becomes 6 at _firstIndex 3, which is file 9.
			// Moving down keeps the column.
			if (direction == 1) {
				_selectedIndex -= _columnCount - 1;
			}
			// Clamps the selection to the last file, for example to 14 - 6 - 1 = 7.
			if (_selectedIndex + _firstIndex > _fileNames.size() - 1) {
				_selectedIndex = (byte) (_fileNames.size() - _firstIndex - 1);
			}
			repaint();
		}
	}

    /**
     * Only events of type 1 are handled. Codes 16 and 17 move back one slot or row, 18 and 19 move
     * forward, 20 and 21 add the selected stamp, and 22 and 32 show the main menu.
     */
    public final void processEvent(int type, int keyCode) {
		if (type == 1) {
			byte previousIndex = _selectedIndex;

			switch (keyCode) {
			case 16:
				moveSelection(1);
				break;
			case 17:
				moveSelection(3);
				break;
			case 18:
				shiftPageForward(1);
				break;
			case 19:
				shiftPageForward(3);
				break;
			case 20:
			case 21:

				// Only empty slots are refused here, so a slot still showing the loading image can
				// be chosen.
				if (!_slots[_selectedIndex].getImage()
						.equals(_emptyImage)) {
					Editor editor = Editor.getInstance();
					if (editor.isLargerThan(640, 480)) {
						Editor.view.showWaitScreen();
					}

					MainScreen.addOverlay(_folderPath
							+ FileSystemUtil.getFileName((String) _fileNames
									.elementAt(_firstIndex + _selectedIndex))
							+ ".svgz");
					Editor.getHistoryState().markDone();
					OptionMenuState.selectItem((byte) 104, (byte) 0);
				}
				break;
			case 22:
				Editor.view.showMainMenu();
				break;
			case 32:
				Editor.view.showMainMenu();
				break;
			default:
				break;
			}
			// The previous slot is unhighlighted and redrawn along with the new one, even when the
			// index did not change.
			ThumbnailSlot.setSelected(_slots[previousIndex], false);

			boolean hasSelection = !ThumbnailSlot.getSlotImage(
					_slots[_selectedIndex]).equals(_emptyImage)
					&& !ThumbnailSlot.getSlotImage(_slots[_selectedIndex])
							.equals(_loadingImage);

			ThumbnailSlot.setSelected(_slots[_selectedIndex], hasSelection);

			redrawSlots(new byte[] { previousIndex, _selectedIndex });
		}
	}

    /**
     * Entry point of the loader thread created in startLoader.
     */
    public static void runLoader(StampGridCanvas canvasInstance)
    {
      canvasInstance.loadPendingThumbnails();
    }

    /**
     * ThumbnailSlot's constructor takes this image, so every new slot starts out pending.
     */
    public static Image getLoadingImage()
    {
      return _loadingImage;
    }
}
