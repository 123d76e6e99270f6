package unnamed;

import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;

/**
 * One row of a ListMenu: the label of its command at a position. Inactive rows are drawn grey and
 * locked rows (headers) on the default background.
 */
public final class MenuItem {
   private static int defaultBackground;
   private static int defaultForeground;
   private final Command command;
   private final boolean locked;
   private int x, y, indent;
   private boolean selectable = true;
   private boolean highlighted;

   public MenuItem(Command command) {
      this(command, false);
   }

   public MenuItem(Command command, boolean locked) {
      this.command = command;
      this.locked = locked;
   }

   public static void setDefaultBackground(int color) {
      defaultBackground = color;
   }

   public static void setDefaultForeground(int color) {
      defaultForeground = color;
   }

   public final Command getCommand() {
      return command;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void setIndent(int indent) {
      this.indent = indent;
   }

   public final void setSelectable(boolean selectable) {
      this.selectable = selectable;
   }

   public final boolean isSelectable() {
      return selectable;
   }

   /**
    * Sets the highlight of the row.
    */
   public final void setSelected(boolean selected) {
      highlighted = selected;
   }

   /**
    * Whether the row can take the selection: headers cannot.
    */
   public final boolean isSelected() {
      return !locked;
   }

   /**
    * The text baseline is the row's y; the highlight spans the row above it.
    */
   public final void paint(Graphics g) {
      Font font = Font.getDefaultFont();
      int width = 240 - x - indent;
      if (locked) {
         g.setColor(Graphics.getColorOfRGB(ByteUtil.highByte(defaultBackground), ByteUtil.midByte(defaultBackground), ByteUtil.lowByte(defaultBackground)));
         g.fillRect(x, y - font.getAscent() - 1, width, font.getHeight() + 2);
      } else if (highlighted) {
         g.setColor(Graphics.getColorOfRGB(ByteUtil.highByte(defaultForeground), ByteUtil.midByte(defaultForeground), ByteUtil.lowByte(defaultForeground)));
         g.fillRect(x, y - font.getAscent() - 1, width, font.getHeight() + 2);
      }
      g.setColor(selectable || locked ? ButtonCanvas.colorBlack : ButtonCanvas.colorGray);
      g.drawString(command.getLabel(), x + 2, y);
   }
}
