/*
 * Holds a string and a fixed 200 by 20 image that it draws into. render fills the whole image with
 * the background color, then draws the text at x 0, baseline 15, in the current foreground.
 * setText and the color setters only store values, so render must be called again for a change to
 * show. The offsets and the selected flag are only kept for callers.
 */
package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

public final class TextImage {
	private String text;
	private final Image image;
	private int offsetX, offsetY;
	private boolean selected;
	private int foreground = Graphics.getColorOfName(7);
	private int background = Graphics.getColorOfName(0);

	public TextImage(String str) {
		text = str;
		image = Image.createImage(200, 20);
	}

	public final void render() {
		Graphics g = image.getGraphics();
		g.setColor(background);
		g.fillRect(0, 0, 200, 20);
		g.setColor(foreground);
		g.setFont(Font.getFont(1879049216));
		g.drawString(text, 0, 15);
	}

	public final Image getImage() {
		return image;
	}

	public final void setSelected(boolean b) {
		selected = b;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setText(String str) {
		text = str;
	}

	public final void setOffsetX(int p) {
		offsetX = p;
	}

	public final void setOffsetY(int p) {
		offsetY = p;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final void setBackground(int c) {
		background = c;
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final void setForeground(int c) {
		foreground = c;
	}
}
