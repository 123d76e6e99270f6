/*
 * A LabelPanel used as a dialog that routes soft keys 0 and 1 to optional left and right Commands,
 * runs a pressed Button's Command, and records the text typed into a TextBox. Key codes 32 and 20
 * pick whichever side carries a cancel-like label or the yes label. Callers install actions
 * through setLeftAction and setRightAction, which also set the matching soft label. The static
 * accessors give the anonymous listeners access to the private fields.
 */
package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

import java.util.Vector;

public final class DialogPanel extends LabelPanel {
   /**
    * Each Button must be followed here by its Command, because the component listener reads the
    * element at the button's index plus one.
    */
   private final Vector items = new Vector();
   private Command leftAction;
   private Command rightAction;
   /**
    * Replaced on every TextBox action, not appended to.
    */
   private String inputText = "";

   public DialogPanel() {
      this.setComponentListener(new ComponentListener() {
         public final void componentAction(Component component, int type, int param) {
            if (component instanceof TextBox) {
               DialogPanel.setInputText(DialogPanel.this, ((TextBox)component).getText());
            }

            // The action for a button is stored right after it in the items list
            if (component instanceof Button) {
               ((Command)DialogPanel.getItems(DialogPanel.this).elementAt(DialogPanel.getItems(DialogPanel.this).indexOf(component) + 1)).activate();
            }

         }
      });
      this.setSoftKeyListener(new SoftKeyListener() {
         public final void softKeyPressed(int key) {
         }

         public final void softKeyReleased(int key) {
            // Soft key 0 goes to the left action and key 1 to the right; a null action makes that
            // key do nothing.
            if (key == 0) {
               if (DialogPanel.getLeftAction(DialogPanel.this) != null) {
                  DialogPanel.getLeftAction(DialogPanel.this).activate();
               }
            } else if (key == 1 && DialogPanel.getRightAction(DialogPanel.this) != null) {
               DialogPanel.getRightAction(DialogPanel.this).activate();
            }

         }
      });
      this.setBackground(ButtonCanvas.colorWhite);
      PhoneSystem.setAttribute(8, 1);
      this.setKeyListener(new KeyListener() {
         public final void keyPressed(Panel panel, int key) {
         }

         public final void keyReleased(Panel panel, int key) {
            if (key == 32) {
               // Labels are compared with ==, so only the exact LocalizedStrings instances match.
               // When both sides qualify, only the left action runs.
               if (DialogPanel.getLeftAction(DialogPanel.this) != null && (DialogPanel.getLeftAction(DialogPanel.this).getLabel() == LocalizedStrings.cancelLabel || DialogPanel.getLeftAction(DialogPanel.this).getLabel() == LocalizedStrings.returnLabel || DialogPanel.getLeftAction(DialogPanel.this).getLabel() == LocalizedStrings.noLabel)) {
                  DialogPanel.getLeftAction(DialogPanel.this).activate();
               } else if (DialogPanel.getRightAction(DialogPanel.this) != null && (DialogPanel.getRightAction(DialogPanel.this).getLabel() == LocalizedStrings.cancelLabel || DialogPanel.getRightAction(DialogPanel.this).getLabel() == LocalizedStrings.returnLabel || DialogPanel.getRightAction(DialogPanel.this).getLabel() == LocalizedStrings.noLabel)) {
                  DialogPanel.getRightAction(DialogPanel.this).activate();
               }
            } else if (key == 20) {
               // The yes label follows the same rule, with the left side checked first.
               if (DialogPanel.getLeftAction(DialogPanel.this) != null && DialogPanel.getLeftAction(DialogPanel.this).getLabel() == LocalizedStrings.yesLabel) {
                  DialogPanel.getLeftAction(DialogPanel.this).activate();
               } else if (DialogPanel.getRightAction(DialogPanel.this) != null && DialogPanel.getRightAction(DialogPanel.this).getLabel() == LocalizedStrings.yesLabel) {
                  DialogPanel.getRightAction(DialogPanel.this).activate();
               }
            }

         }
      });
      // With no layout manager, positions come only from LabelPanel.add, which sets each
      // component's y offset.
      this.setLayoutManager(null);
   }

   public final void setLeftAction(Command action) {
      this.leftAction = action;
      // action must not be null, because its label is read at once.
      this.setSoftLabel(0, action.getLabel());
   }

   public final void setRightAction(Command action) {
      this.rightAction = action;
      this.setSoftLabel(1, action.getLabel());
   }

   /**
    * Returns the stored text, as the assignment expression does.
    */
   public static String setInputText(DialogPanel panel, String text) {
      return panel.inputText = text;
   }

   public static Vector getItems(DialogPanel panel) {
      return panel.items;
   }

   public static Command getRightAction(DialogPanel panel) {
      return panel.rightAction;
   }

   public static Command getLeftAction(DialogPanel panel) {
      return panel.leftAction;
   }
}
