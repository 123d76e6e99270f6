/*
 * Builds a white panel with a title, a block of text lines that can be relabelled later, a 150 by
 * 15 progress strip image and an optional hint, and routes key input to two Command callbacks.
 * Soft key 0 runs the left action and soft key 1 the right one, while key code 32 runs whichever
 * action carries the cancel label, checking the right one first. Callers attach the right action
 * with setRightAction, push progress through setValue, which redraws the strip and swaps the
 * image, and can rewrite the text lines with setItemLabels.
 */
package unnamed;

import com.nttdocomo.ui.ImageLabel;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;

import java.util.Vector;

public final class ChoiceScreen extends LabelPanel {
   private final int itemCount;
   private final ImageLabel imageLabel;
   private final ProgressBarImage strip = new ProgressBarImage(150, 15);
   private byte kind = 0;
   private Command leftAction;
   private Command rightAction;

   public ChoiceScreen(String title, String text, String hint, byte kind) {
      super();
      this.kind = kind;
      this.setTitle(title);
      // The count returned by addText bounds setItemLabels, which treats the first itemCount
      // entries of the panel's labels as these text lines.
      this.itemCount = this.addText(text);
      this.strip.draw();
      // The strip is drawn before it is wrapped, so the label starts with a rendered image rather
      // than a blank one.
      this.imageLabel = new ImageLabel(this.strip.getImage());
      this.imageLabel.setBackground(ButtonCanvas.colorWhite);
      this.add(this.imageLabel);
      if (hint != null && hint.length() != 0) {
         this.addText(hint);
      }

      this.setBackground(ButtonCanvas.colorWhite);
      this.setSoftKeyListener(new SoftKeyListener() {
         public final void softKeyPressed(int keyCode) {
         }

         public final void softKeyReleased(int keyCode) {
            if (keyCode == 0) {
               if (ChoiceScreen.this.leftAction != null) {
                  ChoiceScreen.this.leftAction.activate();
               }
            } else if (keyCode == 1 && ChoiceScreen.this.rightAction != null) {
               ChoiceScreen.this.rightAction.activate();
            }

         }
      });
      PhoneSystem.setAttribute(8, 1);
      this.setKeyListener(new KeyListener() {
         public final void keyPressed(Panel panel, int keyCode) {
         }

         public final void keyReleased(Panel panel, int keyCode) {
            if (keyCode == 32) {
               // Labels are compared by reference, so only an action returning the exact
               // cancelLabel instance matches; when both match, the right action wins.
               if (ChoiceScreen.this.rightAction != null && ChoiceScreen.this.rightAction.getLabel() == LocalizedStrings.cancelLabel) {
                  ChoiceScreen.this.rightAction.activate();
               } else if (ChoiceScreen.this.leftAction != null && ChoiceScreen.this.leftAction.getLabel() == LocalizedStrings.cancelLabel) {
                  ChoiceScreen.this.leftAction.activate();
               }
            }

         }
      });
   }

   /**
    * Returns false and changes nothing when there are more words than text lines; otherwise fills
    * the lines in order and blanks the rest, e.g. three lines and "Yes No" give "Yes", "No" and
    * "".
    */
   public final boolean setItemLabels(String labels) {
      Vector v = StringUtils.splitWords(labels);
      boolean result;
      if (this.itemCount < v.size()) {
         result = false;
      } else {
         for(int i = 0; i < this.itemCount; ++i) {
            Label label = (Label)super.labels.elementAt(i);
            if (i < v.size()) {
               label.setText((String)v.elementAt(i));
            } else {
               label.setText("");
            }
         }

         result = true;
      }

      return result;
   }

   public final void setValue(long value) {
      this.strip.setValue(value);
      this.strip.draw();
      this.imageLabel.setImage(this.strip.getImage());
   }

   public final byte getKind() {
      return this.kind;
   }

   /**
    * Also shows the command's label on soft key 1, the key that triggers it.
    */
   public final void setRightAction(Command item) {
      this.rightAction = item;
      this.setSoftLabel(1, item.getLabel());
   }

   public static Command getLeftAction(ChoiceScreen screen) {
      return screen.leftAction;
   }

   public static Command getRightAction(ChoiceScreen screen) {
      return screen.rightAction;
   }
}
