/*
 * Runs the main screen's edits on a four-quadrant picture and reads each result from the screen.
 * The pixels at the quadrant centres are turned into a string such as "RBGY", so mirrors and
 * rotations show as a reordering of these letters. UP and DOWN cycle through the command sequence
 * 4, 5, 6, 3, 0, 19, 100; LEFT and RIGHT move a slider step or a list item, with a preview; SOFT2
 * applies the edit and the menu's Undo takes it back. The checks cover the picture, the undo list,
 * the right soft label and SignalState. The last tests call getEditAtPercent, CommandEntry
 * positions and CLEAR directly.
 */
package unnamed;


import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.LocalizedStrings.*;

/** The edits of the main screen, on a 320x240 picture of four quadrants: red blue / green yellow. */
class EditJobsTest extends HostTestBase {
    static final String PIC = "/a/mobile/picture/q.jpg";
    static final Color[] QC = { Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW };
    /** Quadrant centres on screen, for the picture shown landscape (0,14 239x179) or portrait (45,4 150x200). */
    static final int[][] AT = { { 90, 60 }, { 150, 60 }, { 90, 150 }, { 150, 150 } };

    void startQuads() throws Exception {
        // The JPEG written below then replaces that picture file.
        writePicture(PIC, 320, 240, Color.RED, Color.BLUE); // copies the sample memory first
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        for (int q = 0; q < 4; q++) {
            g.setColor(QC[q]);
            // Quadrant q fills column q % 2 and row q / 2; q = 3 (yellow) starts at (160, 120).
            g.fillRect(q % 2 * 160, q / 2 * 120, 160, 120);
        }
        g.dispose();
        ImageIO.write(im, "jpg", new File(root, PIC));
        start(PIC);
    }

    /** The quadrants as shown, top left to bottom right: R, B, G, Y, or ? for another colour. */
    String quads() {
        StringBuilder s = new StringBuilder();
        for (int[] p : AT) {
            char c = '?';
            for (int i = 0; i < 4; i++) {
                // Each of the four colours is tried; a later match overwrites c, and no match
                // leaves '?'. After a horizontal mirror the top left reads blue, which gives
                // "BRYG".
                c = near(pixel(p[0], p[1]), QC[i]) ? "RBGY".charAt(i) : c;
            }
            s.append(c);
        }
        return s.toString();
    }

    void assertColor(int q, int r, int g, int b) {
        int rgb = pixel(AT[q][0], AT[q][1]);
        // Each channel may be up to 11 away from the expected value, which allows for JPEG error.
        assertTrue(Math.abs((rgb >> 16 & 255) - r) < 12 && Math.abs((rgb >> 8 & 255) - g) < 12
                && Math.abs((rgb & 255) - b) < 12, "quadrant " + q + " shows " + Integer.toHexString(rgb));
    }

    int[] area(int x, int y, int w, int h) {
        // Row-major pixels of the block, compared with Arrays.equals or hashed into sets to tell
        // screens apart.
        return host.screen().getRGB(x, y, w, h, null, 0, w);
    }

    /** "S" when the gradient slider is drawn, "B" when the banner's item box is. */
    String control() {
        // The two tests are independent, so "SB" would show a banner left over under a slider.
        return (pixel(100, 229) != 0 ? "S" : "") + (pixel(200, 245) == 0xffffff ? "B" : "");
    }

    String right() {
        return host.softLabel(1);
    }

    @Test // 1
    void upAndDownStepThroughTheSequenceEachWithItsControl() throws Exception {
        startQuads();
        byte[] order = { 4, 5, 6, 3, 0, 19, 100 };
        Set<Integer> strips = new HashSet<>();
        String shown = "";
        for (byte command : order) {
            assertEquals(command, Editor.command);
            // Seven different hashes of the strip under the picture prove that each command draws
            // its own title or labels.
            strips.add(Arrays.hashCode(area(70, 208, 170, 61)));
            shown += control() + " ";
            keys("UP");
        }
        // Seven UPs from brightness pass the whole sequence and wrap back to 4.
        assertEquals(4, Editor.command, "UP wraps from image style to brightness");
        assertEquals("S S S B B B B ", shown);
        assertEquals(7, strips.size(), "each command shows its own title or labels");
        keys("DOWN");
        assertEquals(100, Editor.command, "DOWN wraps from brightness to image style");
        keys("UP");
        assertEquals("S", control(), "brightness after image style: slider only, no banner left over");
    }

    @Test // 2
    void leftRightMoveTheSliderOneStepWithinMinus3To3() throws Exception {
        startQuads();
        // Both arrow slots are captured at value 0, where both arrows are drawn.
        int[] leftSlot = area(4, 227, 14, 14), rightSlot = area(34, 227, 14, 14);
        keys("RIGHT");
        assertColor(0, 255, 42, 42);
        keys("RIGHT", "RIGHT", "RIGHT"); // the step past 3 is refused
        // Each step is worth 85: three steps show 255 and two show 170. The fourth RIGHT changes
        // nothing.
        assertEquals("255", Editor.getCurrentValue());
        assertColor(1, 127, 127, 255);
        assertFalse(Arrays.equals(rightSlot, area(34, 227, 14, 14)), "no right arrow at 3");
        keys("LEFT");
        assertEquals("170", Editor.getCurrentValue());
        assertArrayEquals(rightSlot, area(34, 227, 14, 14));
        keys("LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT"); // the step past -3 is refused
        // Six LEFTs from step 2 would reach -4; the slider stops at -3, which shows -255.
        assertEquals("-255", Editor.getCurrentValue());
        assertColor(0, 128, 0, 0);
        assertFalse(Arrays.equals(leftSlot, area(4, 227, 14, 14)), "no left arrow at -3");
        keys("RIGHT");
        assertEquals("-170", Editor.getCurrentValue());
        assertArrayEquals(leftSlot, area(4, 227, 14, 14));
    }

    @Test // 3
    void leftRightStepThroughTheListItemsWithPreview() throws Exception {
        startQuads();
        Set<Integer> labels = new HashSet<>();
        keys("UP", "UP", "UP");
        // Each preview starts from the unmirrored picture: vertical turns RBGY into GYRB, not the
        // vertical mirror of BRYG.
        for (String q : new String[] { "BRYG", "GYRB", "RBGY" }) { // mirror h, v, none
            keys("RIGHT");
            assertEquals(q, quads());
            labels.add(Arrays.hashCode(area(70, 233, 160, 20)));
        }
        assertEquals(cancelLabel, right(), "None Selected drops the preview");
        keys("UP");
        // Rotation 90 turns the picture to portrait; AT still falls inside the four quadrants
        // there.
        for (String q : new String[] { "GRYB", "YGBR", "BYRG", "RBGY" }) { // 90, 180, 270, none
            keys("RIGHT");
            assertEquals(q, quads());
            labels.add(Arrays.hashCode(area(70, 233, 160, 20)));
        }
        keys("UP");
        int[] edge = new int[3];
        for (int i = 0; i < 3; i++) { // gold, wood, none
            keys("RIGHT");
            // x 5 lies on the red quadrant's left edge, so a border changes it and None Selected
            // shows red again.
            edge[i] = pixel(5, 100);
            assertEquals("RBGY", quads());
            labels.add(Arrays.hashCode(area(70, 233, 160, 20)));
        }
        assertTrue(!near(edge[0], Color.RED) && !near(edge[1], Color.RED) && edge[0] != edge[1] && near(edge[2], Color.RED),
                "frames on the edge: " + Arrays.toString(edge));
        keys("UP");
        int[][] styles = { { 76, 76, 76, 29, 29, 29 }, { 0, 255, 255, 255, 255, 0 }, { 116, 86, 56, 69, 39, 9 },
                { 0, 0, 0, 0, 0, 0 }, { 255, 0, 0, 85, 0, 255 }, { 255, 85, 0, 0, 85, 255 }, { 255, 0, 85, 0, 0, 255 } };
        for (int[] s : styles) { // b&w, negative, sepia, solarize, reddish, greenish, bluish
            keys("RIGHT");
            assertColor(0, s[0], s[1], s[2]);
            assertColor(1, s[3], s[4], s[5]);
            labels.add(Arrays.hashCode(area(70, 233, 160, 20)));
        }
        keys("RIGHT");
        assertEquals("RBGY", quads());
        assertEquals(cancelLabel, right());
        // 3 + 4 + 3 + 7 = 17 labels are recorded, but the three None Selected labels are the same
        // image, so 15 remain.
        assertEquals(15, labels.size(), "each item shows its own label");
    }

    @Test // 4
    void applyCommitsThePreviewAndRecordsTheEdit() throws Exception {
        startQuads();
        assertEquals(cancelLabel, right());
        keys("RIGHT");
        assertEquals(applyLabel, right());
        keys("LEFT");
        // A pending preview shows Apply; moving back to step 0 removes it, and the label returns
        // to Cancel.
        assertEquals(cancelLabel, right(), "back at the start with nothing applied");
        assertEquals("RBGY", quads());
        // Four UPs go 4, 5, 6, 3 and 0, reaching rotation; SOFT2 applies 90 degrees.
        keys("UP", "UP", "UP", "UP", "RIGHT", "SOFT2"); // rotation 90
        assertEquals("GRYB", quads());
        assertEquals(240, Editor.document.getWidth());
        // Rotation swaps the document size to 240x320.
        assertEquals(320, Editor.document.getHeight());
        assertEquals(saveAsLabel, right());
        keys("UP", "UP", "UP", "RIGHT"); // brightness
        assertEquals(applyLabel, right());
        keys("SOFT2");
        // From rotation, three UPs go 19, 100 and 4, back to brightness. The green quadrant, now
        // at the top left, is brightened by one step.
        assertColor(0, 42, 255, 42);
        // The undo list is ordered oldest first.
        assertEquals(List.of(rotationLabel, brightnessMenuLabel), Editor.getUndoStack());
        assertEquals(saveAsLabel, right());
    }

    @Test // 5
    void functionMenuChoosesTheCommand() throws Exception {
        startQuads();
        String[] items = { brightnessLabel, contrastLabel, blurSharpenLabel, mirrorLabel, rotateLabel, bordersLabel, imageStyleLabel };
        byte[] commands = { 4, 5, 6, 3, 0, 19, 100 };
        for (int i = 0; i < items.length; i++) {
            menu(items[i]);
            assertTrue(host.current() instanceof MainScreen, items[i]);
            assertEquals(commands[i], Editor.command, items[i]);
            assertTrue(control().contains(i < 3 ? "S" : "B"), items[i] + " shows its control");
        }
    }

    @Test // 6
    void undoRestoresThePictureBeforeTheLastEdit() throws Exception {
        startQuads();
        keys("UP", "UP", "UP", "RIGHT", "SOFT2"); // mirror horizontal
        keys("UP", "RIGHT", "RIGHT", "SOFT2"); // rotation 180
        keys("DOWN", "RIGHT", "SOFT2"); // mirror horizontal again
        // Horizontal mirror gives BRYG, rotation 180 reverses it to GYRB, and DOWN from rotation
        // reaches mirror again, which gives YGBR.
        assertEquals("YGBR", quads());
        menu(undoLabel);
        assertTrue(host.current() instanceof MainScreen);
        assertEquals("GYRB", quads());
        // Undo removes only the newest entry and restores GYRB.
        assertEquals(List.of(mirrorMenuLabel, rotationLabel), Editor.getUndoStack(), "the newest entry goes");
        keys("SOFT1");
        // After one Undo the menu no longer offers the item, although two entries remain in the
        // list.
        assertFalse(Arrays.asList(menuLabels(UiController.getInstance().getFunctionMenu())).contains(undoLabel));
    }

    @Test // 7
    void switchingCommandDropsThePreview() throws Exception {
        startQuads();
        keys("UP", "UP", "UP", "RIGHT"); // mirror horizontal pending
        assertEquals("BRYG", quads());
        keys("UP");
        assertEquals(0, Editor.command);
        // Moving to another command discards the pending mirror, so the quadrants read RBGY again.
        assertEquals("RBGY", quads());
        assertEquals(cancelLabel, right());
        keys("RIGHT", "SOFT2"); // rotation 90 of the picture without the mirror
        assertEquals("GRYB", quads());
        // Only the applied rotation is recorded, and it is taken of the unmirrored picture.
        assertEquals(List.of(rotationLabel), Editor.getUndoStack());
    }

    @Test // 8
    void keysShowTheirSlotPressedThenReleased() throws Exception {
        startQuads();
        keys("RIGHT"); // a preview pending: SELECT's release applies it (without one it would exit)
        // Slot offsets inside the 70x55 bar block at (0, 208); each slot is 14x14.
        int[][] slots = { { 18, 19 }, { 4, 19 }, { 34, 19 }, { 18, 4 }, { 18, 35 } }; // select left right up down
        String[] names = { "SELECT", "LEFT", "RIGHT", "UP", "DOWN" };
        for (int k = 0; k < 5; k++) {
            int[] bar = area(0, 208, 70, 55);
            host.key(names[k], true); // pressed and held
            host.idle();
            int[] held = area(0, 208, 70, 55);
            boolean inSlot = false, outside = false;
            for (int i = 0; i < bar.length; i++) {
                int x = i % 70 - slots[k][0], y = i / 70 - slots[k][1];
                boolean in = x >= 0 && x < 14 && y >= 0 && y < 14;
                inSlot |= in && held[i] != bar[i];
                outside |= !in && held[i] != bar[i];
            }
            // Holding a key may change pixels only inside its own slot, and must change at least
            // one of them.
            assertTrue(inSlot && !outside, names[k] + " pressed");
            host.key(names[k], false);
            host.idle();
            // Release restores the bar exactly as it was before the press.
            assertArrayEquals(bar, area(0, 208, 70, 55), names[k] + " released");
        }
        // Only the brightness preview applied by SELECT's release is recorded; the keys after it
        // change the value without applying it.
        assertEquals(List.of(brightnessMenuLabel), Editor.getUndoStack());
    }

    // ---- rules beneath

    @Test
    void signalStateFollowsPreviewApplyAndUndo() throws Exception {
        startQuads();
        // 0 before any edit, 3 while a preview is pending, 1 once an edit is applied with nothing
        // pending.
        assertEquals(0, SignalState.getState());
        keys("RIGHT");
        assertEquals(3, SignalState.getState());
        keys("SOFT2");
        assertEquals(1, SignalState.getState());
        keys("RIGHT");
        assertEquals(3, SignalState.getState());
        keys("LEFT");
        assertEquals(1, SignalState.getState(), "back at the start after an applied edit");
        assertEquals(saveAsLabel, right());
        menu(undoLabel);
        // Undoing the only edit returns to 0, Cancel and the original red.
        assertEquals(0, SignalState.getState());
        assertEquals(cancelLabel, right());
        assertColor(0, 255, 0, 0);
        keys("SOFT1");
        List<String> offered = Arrays.asList(menuLabels(UiController.getInstance().getFunctionMenu()));
        // In state 0 the menu offers neither Undo nor either save command.
        assertFalse(offered.contains(undoLabel) || offered.contains(saveAsMenuLabel) || offered.contains(saveMenuLabel), offered.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void editAtPercentMapsOntoTheUndoList() {
        Editor.clearHistory();
        // An empty list gives "".
        assertEquals("", Editor.getEditAtPercent((byte) 50));
        for (int i = 0; i < 7; i++) {
            Editor.getUndoStack().addElement("e" + i);
        }
        assertEquals("e0", Editor.getEditAtPercent((byte) 0));
        assertEquals("e3", Editor.getEditAtPercent((byte) 50));
        // The seven entries have last index 6: 0, 50 and 100 percent select indexes 0, 3 and 6.
        // Values outside 0..100 give "".
        assertEquals("e6", Editor.getEditAtPercent((byte) 100));
        assertEquals("", Editor.getEditAtPercent((byte) 101));
        assertEquals("", Editor.getEditAtPercent((byte) -1));
        Editor.clearHistory();
    }

    @Test
    void listItemsWrapBothWaysAndNoneSelectedHasNoPosition() throws Exception {
        startQuads();
        CommandEntry mirror = (CommandEntry) CommandTable.entries.get((byte) 3);
        // LEFT from None Selected wraps to the last item, the vertical mirror, at position 2.
        keys("UP", "UP", "UP", "LEFT"); // back from None Selected to the last item
        assertEquals("GYRB", quads());
        assertEquals(2, mirror.getPosition());
        keys("RIGHT"); // on from the last item to None Selected
        // RIGHT from the last item reaches None Selected, which has position -1 and no preview.
        assertEquals(-1, mirror.getPosition());
        assertEquals("RBGY", quads());
        assertEquals(cancelLabel, right());
    }

    /** CLEAR drops the preview, then runs the right soft action of the state it falls back to. */
    @Test
    void clearWithAPreviewDropsItAndRunsTheFallbackAction() throws Exception {
        startQuads();
        keys("UP", "UP", "UP", "RIGHT", "SOFT2"); // mirror applied
        keys("UP", "RIGHT", "CLEAR"); // rotation 90 pending
        // The rotation is dropped. The state left behind has an applied mirror, whose right action
        // is Save As, so the file name panel opens.
        assertTrue(host.current() instanceof FileNamePanel, "Save As opens");
        assertEquals(List.of(mirrorMenuLabel), Editor.getUndoStack());
        // The width is still 320, so the rotation was not applied; only the mirror is in the list.
        assertEquals(320, Editor.document.getWidth());
        start(PIC);
        keys("RIGHT", "CLEAR"); // nothing applied: Cancel, the editor exits
        // With no edit applied, the fallback state's right action is Cancel, which ends the
        // editor.
        assertTrue(host.terminated());
    }
}
