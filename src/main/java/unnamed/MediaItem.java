package unnamed;

/**
 * One text placed on the picture: its text, font size (mode) and colour index.
 */
public interface MediaItem {
   int getId();

   String getText();

   void setText(String text);

   byte getMode();

   void setMode(byte mode);

   int getColorIndex();

   void setColorIndex(int colorIndex);

   String getDisplayText();
}
