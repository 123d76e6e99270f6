/*
 * A white Panel that stacks black text Labels downward, starting at y 20, and keeps each Label in
 * the labels vector. addText wraps text wider than 200 pixels in the default font. It splits by
 * width when the language is Japanese and by words otherwise, and turns each resulting line into
 * its own Label.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;

import java.util.Enumeration;
import java.util.Vector;

public class LabelPanel extends Panel {
   private int yOffset = 20;
   public final Vector labels;

   public LabelPanel() {
      this.setBackground(ButtonCanvas.colorWhite);
      this.labels = new Vector();
   }

   public final int addText(String text) {
      // Returns the number of Labels added. Short text, including the empty string, gives one
      // Label; wide text gives one per split line.
      if (text.length() > 0 && Font.getDefaultFont().stringWidth(text) > 200) {
         if ("ja".equals(LocalizedStrings.language)) {
            return this.addTexts(StringUtils.splitByWidth(text));
         } else {
            return this.addTexts(StringUtils.splitWords(text));
         }
      } else {
         Label label = new Label(text);
         label.setSize(1000, label.getHeight());
         label.setAlignment(1);
         label.setBackground(ButtonCanvas.colorWhite);
         label.setForeground(ButtonCanvas.colorBlack);
         this.add(label);
         this.labels.addElement(label);
         return 1;
      }
   }

   public final int addTexts(Vector lines) {
      int before = this.labels.size();
      Enumeration elements = lines.elements();

      while(elements.hasMoreElements()) {
         String line = (String)elements.nextElement();
         Label label = new Label(line);
         label.setSize(1000, label.getHeight());
         label.setAlignment(1);
         label.setBackground(ButtonCanvas.colorWhite);
         label.setForeground(ButtonCanvas.colorBlack);
         this.add(label);
         this.labels.addElement(label);
      }

      // Counts by difference so earlier Labels are excluded: with 3 existing Labels and 2 lines,
      // the result is 5 - 3 = 2.
      return this.labels.size() - before;
   }

   // Stacks components vertically, five pixels apart
   public final void add(Component component) {
      // The height is read before super.add, so a component's size must be set before it is added,
      // as both text methods do for their Labels.
      component.setLocation(0, this.yOffset);
      this.yOffset += component.getHeight() + 5;
      super.add(component);
   }
}
