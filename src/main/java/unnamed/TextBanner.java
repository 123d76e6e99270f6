package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

/**
 * Draws into an off-screen buffer of the size given at construction. getBuffer hands that buffer
 * out.
 */
public final class TextBanner
{
  private int backgroundColor;
  private final int width;
  private final int height;
  
  private String[] lines;
  private String title;
  private boolean visible;
  
  private final Image buffer;
  private final Graphics bufferGraphics;

  private int screenX;
  private int screenY;
 

  /**
   * Constructor: create a label with given size
   * @param labelWidth width of the label in pixels
   * @param labelHeight height of the label in pixels
   */
  public TextBanner(int labelWidth, int labelHeight)
  {
	super();
    this.backgroundColor = 0;
    this.width = labelWidth;
    this.height = labelHeight;
    
    this.buffer = Image.createImage(labelWidth, labelHeight);
    this.bufferGraphics = this.buffer.getGraphics();
  }
  
  /**
   * Set the lines and the title of the label.
   * @param newLines lines of the label
   * @param newTitle title of the label
   */
  public final void setContent(String[] newLines, String newTitle){
	  lines = newLines;
	  title = newTitle;
  }

  /**
   * Clears the whole buffer to backgroundColor, so a colour change shows only on the next render.
   * Only the first line is drawn.
   */
  public final void render() {
		bufferGraphics.setColor(backgroundColor);
		bufferGraphics.fillRect(0, 0, width, height);

		bufferGraphics.setColor(Graphics.getColorOfName(Graphics.WHITE));

		Font font = Font.getFont(1879049216);
		bufferGraphics.setFont(font);

		if (title != null)
			bufferGraphics.drawString(title, 0, 15);

		if (lines != null && lines.length > 0) {
			drawText(lines[0]);
		}
	}

  /**
   * The white band starts at mid-height and is 20 pixels tall. The baseline sits 10 pixels above
   * the bottom. For height 60, the band runs from 30 to 50 and the baseline is 50.
   */
  public final void drawText(String text){
	  bufferGraphics.setColor(Graphics.getColorOfName(Graphics.WHITE));
	  bufferGraphics.fillRect(0, height/2, width - 10, 20);
	  bufferGraphics.setColor(Graphics.getColorOfName(Graphics.BLACK));
	  bufferGraphics.drawString(text, 5, height - 10);
  }
  
  public final void setBackgroundColor(int newColor)
  {
    backgroundColor = newColor;
  }
  
  /**
   * set whether label is visible or not
   * @param newVisibility boolean to set visibility or not
   */
  public final void setVisible(boolean newVisibility){
	  visible = newVisibility;
  }
  /**
   * check if label is visible
   */
  public final boolean isVisible()
  {
    return visible;
  }

/**
 * The screen position and visibility are only stored. render uses none of them.
 */
public final void setScreenX(int n) {
	this.screenX = n;
}
public final void setScreenY(int m) {
	this.screenY = m;
}

public final int getScreenX() {
	return screenX;
}
public final int getScreenY() {
	return screenY;
}

public final Image getBuffer() {
	return buffer;
}
}
