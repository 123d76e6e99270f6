/*
 * Abstract canvas that turns raw key codes into button actions. Subclasses register buttons and
 * one ComponentListener, and handleKey calls componentAction(button, 0, 0) on that listener for
 * the button matching the key. Also provides gray, white and black color constants for subclasses
 * to draw with.
 */
package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.PhoneSystem;

public abstract class ButtonCanvas extends Canvas {
    public static final int colorLightGray = Graphics.getColorOfRGB(187, 187, 187);
    public static final int colorGray = Graphics.getColorOfRGB(128, 128, 128);
    public static final int colorWhite = Graphics.getColorOfRGB(255, 255, 255);
    public static final int colorBlack = Graphics.getColorOfRGB(0, 0, 0);
    private ComponentListener componentListener;
    private int fontHeight;
    private Button leftButton;
    private Button rightButton;
    private Button selectButton;

    public ButtonCanvas() {
        // A reported height of 0 is replaced by 12, so fontHeight is never zero after
        // construction.
        fontHeight = Font.getDefaultFont().getHeight();
        if (fontHeight == 0) {
            fontHeight = 12;
        }
    }

    public final void setRightButton(Button rb) {
        rightButton = rb;
    }

    public final void setSelectButton(Button sb) {
        selectButton = sb;
    }

    public final void setComponentListener(ComponentListener cListener) {
        PhoneSystem.setAttribute(8, 1);
        componentListener = cListener;
    }

    public void keyPressed(int keyCode, int param) {
    }

    // Maps soft keys (21, 22, 32) and the select key (20) onto the registered buttons
    public void handleKey(int keyCode, int modifiers) {
        // Any exception thrown by the listener is caught and printed here, so a failing action
        // never escapes handleKey.
        try {
            if (keyCode == 21) {
                if (componentListener != null && leftButton != null) {
                    componentListener.componentAction(leftButton, 0, 0);
                }
            } else if (keyCode == 22 && componentListener != null && rightButton != null) {
                componentListener.componentAction(rightButton, 0, 0);
            }
            // The select key prefers selectButton and falls back to leftButton. For example, code
            // 20 with no select button but a left button set calls componentAction(leftButton, 0,
            // 0).
            if (keyCode == 20 && componentListener != null) {
                if (selectButton != null) {
                    componentListener.componentAction(selectButton, 0, 0);
                } else if (leftButton != null) {
                    componentListener.componentAction(leftButton, 0, 0);
                }
            }
            if (keyCode == 32 && componentListener != null && rightButton != null) {
                componentListener.componentAction(rightButton, 0, 0);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
