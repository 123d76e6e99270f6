/*
 * Hosts the editor's canvas and the state behind it: a static array of five UI controls, plus two
 * static lists of overlay and media items, each with a selected index. The soft-key bar and
 * gradient slider are built in the static initializer, while the text banner and the two text
 * images are created by the constructor, so their getters return null until a MainScreen exists;
 * paint checks each for null. paint copies each visible control's off-screen image to its screen
 * position, adds the wait clock while ClockState reports busy, and then notifies Editor.view. Key
 * events go to StateSwitcher, and each change to the item lists is also sent to Editor.document,
 * keyed by the item's id.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.UIException;

import java.util.Enumeration;
import java.util.Vector;

public final class MainScreen
    extends Canvas
{
  // UI elements drawn by paint()
  private final static Object[] controllers = new Object[5];
 
  private static Image clockImage;
  private static final int clockX;
  private static final int clockY;

  static
  {
    MediaImage mediaImage = MediaManager.getImage("resource:///clock.gif");
    try
    {
      mediaImage.use();
    }
    catch (ConnectionException e)
    {
      Log.log(Log.COMMON, "clock.gif error!");
    }
    try
    {
      clockImage = (Image) mediaImage.getImage();
    }
    catch (UIException e)
    {
      clockImage = Image.createImage(1,1);
      Log.log(Log.COMMON, "Cannot create wait clock image!");
    }
    // Centers the clock image on the point (119, 100); the shift by one halves the width and
    // height.
    clockX = 119 - (clockImage.getWidth() >> 1);
    clockY = 100 - (clockImage.getHeight() >> 1);

    try
    {
      // Any exception while building or configuring the bar is logged, and slot 0 may then stay
      // null, which paint's null check allows.
      controllers[0] = new SoftKeyBar("resource:///ui_image.gif", Controller.layoutMasks, Controller.iconStrides, 22);
      getSoftKeyBar().setBgColor(Graphics.getColorOfName(0));
      getSoftKeyBar().setIconIndex(0);
      // paint draws the bar at its screen position, here (0, 208).
      getSoftKeyBar().setScreenY(208);
    }
    catch (Exception e)
    {
      Log.log(Log.COMMON, "Cannot create controller!");
    }
    // With six steps, moveToStep accepts steps 0 through 6.
    controllers[1] = new GradientSlider(6);
    getGradientSlider().setBgColor(Graphics.getColorOfName(0));
    // paint draws the slider buffer at its screen position, here (70, 208).
    getGradientSlider().setScreenX(70);
    getGradientSlider().setScreenY(208);
  }

  public final static SoftKeyBar getSoftKeyBar()
  {
    return (SoftKeyBar) controllers[0];
  }

  public final static GradientSlider getGradientSlider()
  {
    return (GradientSlider) controllers[1];
  }

  public final static TextBanner getInfoBar()
  {
    return (TextBanner) controllers[2];
  }

  public final static TextImage getOverlayInfo()
  {
    return (TextImage) controllers[3];
  }

  public final static TextImage getMediaInfo()
  {
    return (TextImage) controllers[4];
  }

  public MainScreen()
  {
    PhoneSystem.setAttribute(8, 1);
 
    controllers[2] = new TextBanner(getWidth() - 70, 50);
    getInfoBar().setBackgroundColor(Graphics.getColorOfName(0));
    // paint draws the banner at its screen position, here (70, 208). The width of
    // getWidth() - 70 makes it reach the right edge.
    getInfoBar().setScreenX(70);
    getInfoBar().setScreenY(208);
    // draw slider
    getSoftKeyBar().redraw();
    // reset draws the gradient with the thumb at the left end, so the slider buffer holds a
    // picture before the first paint.
    getGradientSlider().reset();

    setBackground(Graphics.getColorOfName(0));

    controllers[3] = new TextImage("");
    getOverlayInfo().setForeground(Graphics.getColorOfName(7));
    getOverlayInfo().setBackground(Graphics.getColorOfName(0));
    getOverlayInfo().setOffsetX(70);
    getOverlayInfo().setOffsetY(208);
    getOverlayInfo().render();

    controllers[4] = new TextImage("");
    getMediaInfo().setForeground(Graphics.getColorOfName(7));
    getMediaInfo().setBackground(Graphics.getColorOfName(0));
    getMediaInfo().setOffsetX(70);
    // Both text images share x 70; the media info sits 23 pixels below the overlay info.
    getMediaInfo().setOffsetY(231);
    getMediaInfo().render();
  }

  public final void processEvent(final int type, final int key)
  {
    StateSwitcher.dispatchKey(key, type);
  }

  public final void redraw()
  {
    final Graphics g = getGraphics();
    g.setColor(Graphics.getColorOfName(0));
    // Draws at once through getGraphics(), clearing a fixed 240 by 269 area before calling paint.
    g.fillRect(0, 0, 240, 269);
    paint(g);
  }

  public final void drawClock()
  {
    final Graphics g = getGraphics();
    g.setFont(Font.getFont(1879049216));
    g.setColor(Graphics.getColorOfName(7));
    g.drawImage(clockImage, clockX, clockY);
  }

  public final void paint(final Graphics g)
  {
    // The controls do not all cover one another, so their area is cleared first.
    g.setColor(Graphics.getColorOfName(0));
    // The rectangle from (70, 208), 170 by 61, reaches x 240 and y 269, the same extent redraw
    // clears.
    g.fillRect(70, 208, 170, 61);
    if (getSoftKeyBar() != null && getSoftKeyBar().isVisible())
    {
        g.drawImage(getSoftKeyBar().getBarImage(), getSoftKeyBar().getScreenX(), getSoftKeyBar().getScreenY());
    }
    if (getGradientSlider() != null && getGradientSlider().isEnabled())
    {
      g.drawImage(getGradientSlider().getBuffer(), getGradientSlider().getScreenX(), getGradientSlider().getScreenY());
    }
    if (getInfoBar() != null && getInfoBar().isVisible())
    {
      g.drawImage(getInfoBar().getBuffer(), getInfoBar().getScreenX(), getInfoBar().getScreenY());
    }

    if (getOverlayInfo() != null && getOverlayInfo().isSelected())
    {
      g.drawImage(getOverlayInfo().getImage(), getOverlayInfo().getOffsetX(), getOverlayInfo().getOffsetY());
    }
    
    if (getMediaInfo() != null && getMediaInfo().isSelected())
    {
      g.drawImage(getMediaInfo().getImage(), getMediaInfo().getOffsetX(), getMediaInfo().getOffsetY());
    }

    if (ClockState.isBusy())
    {
      drawClock();
    }
    // Editor.view is notified after every paint, whether or not the clock was drawn.
    Editor.view.notifyRepaint();
  }

  public static final int getCurrentOverlayId()
  {
    // Requires selectedOverlay to index an existing overlay; it is -1 while the list is empty.
    return ((OverlayItem) overlays.elementAt(selectedOverlay)).getId();
  }

  public static void addOverlay(final String imagePath)
  {
    final OverlayItem o = new OverlayItem()
    {
      private final String shortName;
      private final String path;
      private final int id;
      {
        path = imagePath;
        Log.log(Log.COMMON, "MainScreen$ImageOverlay: new ImageOverlay");
        // The id is chosen before this item is added to overlays, so the search does not see the
        // new item.
        id = findFreeId();
        shortName = extractShortName(imagePath);
        Log.log(Log.COMMON, "imagePath = " + imagePath);
        Log.log(Log.COMMON, "shortName = " + shortName);
      }

      public final int getId()
      {
        return id;
      }

      private final int findFreeId()
      {
        // Finds the smallest id no current overlay uses: with ids 0, 1 and 3 in use it returns 2,
        // so ids freed by removals are reused.
        int id = -1, i;
        boolean free;
        do
        {
          id += 1;
          free = true;
          for (final Enumeration e = overlays.elements(); e.hasMoreElements();)
          {
            i = ((OverlayItem) e.nextElement()).getId();
            if (i == id)
            {
              free = false;
            }
          }
        }
        while (!free);
        return id;
      }

      private final String extractShortName(final String path)
      {
          final char[] array = path.toCharArray();
          // find end of the last extension
          int end = -1;
          // Scans back for the last '.'; the loop stops at index 1, so a '.' at index 0 is not
          // counted.
          for (int i = array.length - 1; i > 0; --i)
          {
              if (array[i] == '.')
              {
                  end = i;
                  break;
              }
          }

          if (end == -1)
          {
              Log.log(Log.COMMON, "No '.' in the path!");
              return "error";
          }

          int begin = -1;
          // find starting point
          for (int i = end; i >= 0; --i)
          {
              if (array[i] == '/')
              {
                  begin = i;
                  break;
              }
          }
        if (begin == -1)
        {
            Log.log(Log.COMMON, "No '/' in the path!");
            return "error";
        }
        // For "/a/pic/cat.jpg" the '.' is at 10 and the '/' before it at 6, giving "cat"; a path
        // missing either gives "error".
        return path.substring(begin + 1, end);
      }

      public final String getShortName()
      {
        final String result;
        // Display names are capped at 15 characters.
        if (shortName.length()>15)
        {
          result = shortName.substring(0, 15);
        }
        else
        {
          result = shortName;
        }
        return result;
      }
    };
    overlays.addElement(o);
    // A new overlay becomes the selected one, and the document gets its id and full path.
    selectedOverlay = overlays.size() - 1;
    Editor.document.addOverlay(o.getId(), imagePath);
  }

  public static void removeCurrentOverlay()
  {
    // The document's removal comes first, then the local entry; selection moves to the last
    // remaining overlay, and the document is told to select it by id under the overlay code 0.
    Editor.document.removeOverlay();
    overlays.removeElementAt(selectedOverlay);
    selectedOverlay = overlays.size() - 1;
    Editor.document.select((byte) 0, getCurrentOverlayId());
  }

  public static void clearOverlays()
  {
      overlays.removeAllElements();
      // -1 marks no selection; getCurrentOverlayId must not be called again until an overlay is
      // added.
      selectedOverlay = -1;
  }
  
  public static void refreshOverlays()
  {
    if (overlays != null && overlays.size() > 0)
    {
      // Calls dropPending with the overlay code 0 only while at least one overlay exists.
      Editor.document.dropPending((byte) 0);
    }
  }

  public static final MediaItem getCurrentMedia()
  {
    // Returns null for an empty list or an out-of-range selection, while getCurrentMediaId indexes
    // the list directly.
    return (mediaItems != null && mediaItems.size() > 0 &&
            selectedMedia >= 0 && selectedMedia < mediaItems.size()) ?
            (MediaItem) mediaItems.elementAt(selectedMedia) : null;
  }

  public static final int getCurrentMediaId()
  {
    return ((MediaItem) mediaItems.elementAt(selectedMedia)).getId();
  }

  public static MediaItem addMedia(final String text, final byte mode, final int colorIndex)
  {
    // These final copies let the anonymous item's initializer read the arguments, because inside
    // it the item's fields of the same names hide the parameters.
    final String initialText = text;
    final byte initialMode = mode;
    final int initialColorIndex = colorIndex;
    final MediaItem o = new MediaItem()
    {
      private String text;
      private int colorIndex;
      private byte mode;
      private int id;

      {
        this.text = initialText;
        this.mode = initialMode;
        this.colorIndex = initialColorIndex;
        // The id search runs before the item is added to mediaItems.
        id = findFreeId();
      }

      public final String getText()
      {
          return text;
      }

      public final void setText(final String text)
      {
          this.text = text;
      }

      public final byte getMode()
      {
          return mode;
      }

      public final void setMode(final byte mode)
      {
          this.mode = mode;
      }

      public final int getColorIndex()
      {
          return colorIndex;
      }

      public final void setColorIndex(final int colorIndex)
      {
          this.colorIndex = colorIndex;
      }

      public final int getId()
      {
          return id;
      }

      private final int findFreeId()
      {
        int id = -1, i;
        boolean free;
        do
        {
          id += 1;
          free = true;
          for (final Enumeration e = mediaItems.elements(); e.hasMoreElements();)
          {
            i = ((MediaItem) e.nextElement()).getId();
            if (i == id)
            {
              free = false;
            }
          }
        }
        while (!free);
        return id;
      }

      public final String getDisplayText()
      {
          if (text.length() > 15)
          {
              return text.substring(0, 15);
          }
          return text;
      }
    };
    mediaItems.addElement(o);
    selectedMedia = mediaItems.size() - 1;
    // The palette color is split into three bytes for the document, and the mode is converted by
    // SettingsPanel.toMode.
    final int color = SettingsPanel.colorFromIndex(colorIndex);
    Editor.document.addMedia(o.getId(), text, ByteUtil.lowByte(color),
                             ByteUtil.midByte(color), ByteUtil.highByte(color),
                             SettingsPanel.toMode(mode));
    return o;
  }

  public static MediaItem removeLastChar()
  {
    if (selectedMedia > -1)
    {
      // Edits the last media item in the list rather than the selected one, and sends the whole
      // item again through addMedia under its existing id; an empty text is sent unchanged.
      final MediaItem o = (MediaItem) mediaItems.lastElement();
      String text = o.getText();
      if (text.length() > 0)
      {
        text = text.substring(0, text.length() - 1);
      }
      o.setText(text);
      final int color = SettingsPanel.colorFromIndex(o.getColorIndex());
      Editor.document.addMedia(o.getId(), text,
                               ByteUtil.lowByte(color),
                               ByteUtil.midByte(color),
                               ByteUtil.highByte(color),
                               SettingsPanel.toMode(o.getMode()));
      return o;
    }
    return null;
  }

  public static MediaItem updateCurrentMedia(final String text, final byte mode,
                                             final int colorIndex)
  {
    // Requires a selected media item; the local item and the document's current media both receive
    // the new text, color and mode.
    final MediaItem o = getCurrentMedia();
    o.setText(text);
    o.setColorIndex(colorIndex);
    o.setMode(mode);
    final int color = SettingsPanel.colorFromIndex(colorIndex);
    Editor.document.updateCurrentMedia(text, ByteUtil.lowByte(color),
                                       ByteUtil.midByte(color),
                                       ByteUtil.highByte(color),
                                       SettingsPanel.toMode(mode));
    return o;
  }

  public static MediaItem removeCharFromCurrent()
  {
    final MediaItem o = getCurrentMedia();
    // Works like removeLastChar, but on the selected item, and sends the result through
    // updateCurrentMedia rather than addMedia.
    String text = o.getText();
    if (text.length() > 0)
    {
      text = text.substring(0, text.length() - 1);
    }
    o.setText(text);
    final int color = SettingsPanel.colorFromIndex(o.getColorIndex());
    Editor.document.updateCurrentMedia(text, ByteUtil.lowByte(color),
                                       ByteUtil.midByte(color),
                                       ByteUtil.highByte(color),
                                       SettingsPanel.toMode(o.getMode()));
    return o;
  }

  public static void removeCurrentMedia()
  {
    Editor.document.removeMedia();
    mediaItems.removeElementAt(selectedMedia);
    selectedMedia = mediaItems.size() - 1;
    // Media uses the code 2 where overlays use 0.
    Editor.document.select((byte) 2, getCurrentMediaId());
  }

  public static void clearMedia()
  {
    mediaItems.removeAllElements();
    selectedMedia = -1;
  }

  public static void refreshMedia()
  {
    if (mediaItems != null && mediaItems.size() > 0)
    {
       Editor.document.dropPending((byte) 2);
    }
  }

  /**
   * Index into overlays, or -1 when nothing is selected; addOverlay and removeCurrentOverlay set
   * it to the last index.
   */
  public static int selectedOverlay = -1;
  public static int cropWidth;
  public static final Vector overlays = new Vector();
  
  /**
   * Index into mediaItems, or -1 when nothing is selected; getCurrentMedia checks its range before
   * using it.
   */
  public static int selectedMedia = -1;
  public static int cropHeight;
  public static final Vector mediaItems = new Vector();
}
