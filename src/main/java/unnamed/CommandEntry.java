package unnamed;

import java.util.Vector;

/**
 * A list command of the main screen: its title, its items (item 0 is "None Selected") and the
 * item currently chosen.
 */
public final class CommandEntry {
   private final String title;
   private final Vector items;
   private final byte mode;
   private int position;

   public CommandEntry(String title, Vector items, byte mode) {
      this.title = title;
      this.items = items;
      this.mode = mode;
   }

   public final Vector getItems() {
      return items;
   }

   /**
    * Steps back one item, wrapping from the first to the last.
    */
   public final SoftKeyAction previousAction() {
      position = position > 0 ? position - 1 : items.size() - 1;
      return (SoftKeyAction) items.elementAt(position);
   }

   /**
    * Steps forward one item, wrapping from the last to the first.
    */
   public final SoftKeyAction nextAction() {
      position = position < items.size() - 1 ? position + 1 : 0;
      return (SoftKeyAction) items.elementAt(position);
   }

   public final int getCount() {
      return items.size();
   }

   public final byte getMode() {
      return mode;
   }

   public final String getCurrentLabel() {
      return ((SoftKeyAction) items.elementAt(position)).getLabel();
   }

   /**
    * -1 while "None Selected" is the current item.
    */
   public final int getPosition() {
      return position == 0 ? -1 : position;
   }

   public final void setPosition(int state) {
      position = state;
   }

   public final String[] getItemLabels() {
      String[] labels = new String[items.size()];
      for (int i = 0; i < labels.length; i++) {
         labels[i] = ((SoftKeyAction) items.elementAt(i)).getLabel();
      }
      return labels;
   }

   public final String getTitle() {
      return title;
   }
}
