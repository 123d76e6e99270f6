/*
 * Renders a stepped slider into an off-screen image that a screen copies at its stored screen
 * position: labels across the top, and below them a gradient bar with a thumb image. The gradient
 * and thumb images are loaded once in the static initializer and shared by every instance; the bar
 * width and the buffer height come from their sizes. reset, drawLabels and moveToStep redraw parts
 * of the same buffer in place, so getBuffer returns one image that reflects each change. The
 * enabled flag and screen coordinates are only stored here for the caller to read.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaResource;
import com.nttdocomo.ui.UIException;

public final class GradientSlider
{
  private static Image gradientImage;
  private static Image controlImage;

  private boolean enabled;
  private int screenX;
  private int screenY;
  private int bgColor;

  private static final int barWidth;
  private static final int barHeight;

  private final Image buffer;
  private final Graphics bufferGraphics;
  private final int gradientY;

  private final int controlY;

  private int stepCount;

  static
  {
    final MediaImage mediaImage = MediaManager.getImage("resource:///gradient.gif");
    try
    {
      ((MediaResource) mediaImage).use();
    }
    catch (ConnectionException e)
    {
      Log.log(Log.COMMON, "Cannot initialize slider " + e.getMessage());
    }
    // gradient
    try
    {
      gradientImage = mediaImage.getImage();
    }
    catch (UIException e)
    {
      Log.log(Log.COMMON, "Cannot create Image Gtradient image " + e.getMessage());
      // A 1x1 image keeps the size arithmetic below working when the resource cannot be decoded.
      gradientImage = Image.createImage(1, 1);
    }
    final MediaImage controlMediaImage = MediaManager.getImage("resource:///gradient_control.gif");
    try
    {
      ((MediaResource) controlMediaImage).use();
    }
    catch (ConnectionException e)
    {
      Log.log(Log.COMMON, "Cannot initialize slider " + e.getMessage());
    }
    // gradient controller
    try
    {
      controlImage = controlMediaImage.getImage();
    }
    catch (UIException e)
    {
      Log.log(Log.COMMON, "Cannot create Image Gradient Controller image " +
              e.getMessage());
      controlImage = Image.createImage(1, 1);
    }
    barWidth = gradientImage.getWidth();
    // The buffer is three thumb-heights tall: the bottom thumb-height holds the bar and thumb, and
    // the space above holds the labels.
    barHeight = (controlImage.getHeight() * 3);
  }

  public GradientSlider(final int stepCount)
  {
    bgColor = 0;
    buffer = Image.createImage(barWidth + 20, barHeight);
    bufferGraphics = buffer.getGraphics();
    gradientY = barHeight - controlImage.getHeight();
    // Centers the thumb vertically on the bar: with a 10-pixel thumb and a 6-pixel gradient,
    // barHeight is 30, gradientY 20 and controlY 18.
    controlY = gradientY -
               ((controlImage.getHeight() - gradientImage.getHeight()) / 2);
    this.stepCount = stepCount;
  }

  public final void setEnabled(final boolean value)
  {
    enabled = value;
  }

  public final boolean isEnabled()
  {
    return enabled;
  }

  public final void reset()
  {
    bufferGraphics.setColor(bgColor);
    bufferGraphics.fillRect(0, 0, barWidth, barHeight);
    // Clears the buffer, labels included, and redraws the bar with the thumb at the left end.
    drawThumb(0);
  }

  public final void drawLabels(final String[] labels)
  {
    final int count = labels.length;
    int x = 0;
    int oldX = 0;
    bufferGraphics.setColor(bgColor);
    bufferGraphics.fillRect(0, 0, barWidth + 20, controlY);
    bufferGraphics.setColor(Graphics.getColorOfName(7));
    final Font font = Font.getFont(1879049216);
    bufferGraphics.setFont(font);
    if (count > 1)
    {
      // right
      x = barWidth - font.stringWidth(labels[count - 1]);
      bufferGraphics.drawString(labels[count - 1], x, 15);
      for (byte i = (byte) (count - 2); i >= 0; --i)
      {
        oldX = x;
        // Each earlier label starts at (barWidth / count) * i and is cut to the gap before the
        // next label; with barWidth 120 and three labels, label 1 sits at 40 and label 0 at 0 with
        // 40 pixels. The truncated text is written back into the caller's array.
        x = ((barWidth / count) * (i));
        labels[i] = truncateText(labels[i], oldX - x);
        bufferGraphics.drawString(labels[i], x, 15);
      }
    }
    else
    {
      bufferGraphics.drawString(labels[0], 0, 15);
    }
  }

  public final Image getBuffer()
  {
    return buffer;
  }

  public final void moveToStep(final int step)
  {
    if (step >= 0 && step < stepCount)
    {
      // The step width is rounded down by integer division: with a 100-pixel bar, a 10-pixel thumb
      // and 6 steps, each step moves 15 pixels. Step stepCount is drawn flush at the right end (90
      // here), and other out-of-range steps are ignored.
      drawThumb(((barWidth - controlImage.getWidth()) / stepCount) * step);
    }
    else if (step == stepCount)
    {
      drawThumb(barWidth - controlImage.getWidth());
    }
  }

  public final void setBgColor(final int bgColor)
  {
    this.bgColor = bgColor;
  }

  public final void setScreenX(final int screenX)
  {
    this.screenX = screenX;
  }

  public final void setScreenY(final int screenY)
  {
    this.screenY = screenY;
  }

  public final int getScreenX()
  {
    return screenX;
  }

  public final int getScreenY()
  {
    return screenY;
  }

  public final void setStepCount(final int stepCount)
  {
    this.stepCount = stepCount;
  }

  private final String truncateText(final String text, final int width)
  {
    final StringBuffer sb = new StringBuffer(text);
    final Font systemFont = Font.getDefaultFont();
    // Drops trailing characters until the text, measured in the default font, fits within width; a
    // width of zero or less yields an empty string.
    while (systemFont.stringWidth(sb.toString()) > width && sb.length() > 0)
    {
      sb.deleteCharAt(sb.length() - 1);
    }
    return (sb.length() == 0) ? "" : sb.toString();
  }

  private final void drawThumb(final int x)
  {
    // background and gradient bar
    bufferGraphics.setColor(bgColor);
    // Only the area from controlY down is cleared, so the labels above survive a thumb move.
    bufferGraphics.fillRect(0, controlY, barWidth + 20, barHeight - controlY);
    bufferGraphics.drawImage(gradientImage, 0, gradientY);
    // thumb
    bufferGraphics.drawImage(controlImage, x, controlY);
  }
}
