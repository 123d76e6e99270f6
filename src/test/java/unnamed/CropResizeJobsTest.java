/*
 * Drives the editor the way a user does, by key presses and function-menu choices, on pictures
 * written in two colours (red on the left and blue on the right, as the pixel checks read them),
 * and checks crop and resize. The crop window is found by scanning the screen for its white frame,
 * and the mode and paper lines under the picture are matched against freshly rendered text. After
 * each edit is applied, the tests wait for background work before they check the document size,
 * the undo list, the right soft label or the offered commands. Each test writes and opens its own
 * picture first.
 */
package unnamed;

import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Crop and resize as a user does them, and the crop window's rules. */
class CropResizeJobsTest extends HostTestBase {
    static final String PIC = "/a/mobile/picture/t.jpg";

    void startWith(int w, int h) {
        writePicture(PIC, w, h, Color.RED, Color.BLUE);
        start(PIC);
    }

    /**
     * Read again on every call, so the list reflects the state the function menu is in right now.
     */
    List<String> menu() {
        return Arrays.asList(menuLabels(UiController.getInstance().getFunctionMenu()));
    }

    void size(int w, int h) {
        // Compared as one "WxH" string, so a failure shows both sizes at once.
        assertEquals(w + "x" + h, Editor.document.getWidth() + "x" + Editor.document.getHeight());
    }

    /** The crop window on screen (its white inner frame, widened by one): {left, top, right, bottom}. */
    int[] frame() {
        BufferedImage s = host.screen();
        // Starts with min above every coordinate and max below every coordinate, so the first
        // white pixel sets all four; b[2] still negative means no white was seen.
        int[] b = { 240, 208, -1, -1 };
        for (int y = 0; y < 208; y++) {
            for (int x = 0; x < 240; x++) {
                if (near(s.getRGB(x, y), Color.WHITE)) {
                    b = new int[] { Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y) };
                }
            }
        }
        // Only the 240x208 picture area above the bar is scanned. White from x=60 to x=179 gives
        // left 59 and right 180.
        return b[2] < 0 ? null : new int[] { b[0] - 1, b[1] - 1, b[2] + 1, b[3] + 1 };
    }

    /** Whether the line of text below the picture at y (208 mode, 231 paper size) reads text. */
    boolean shows(String text, int y) {
        TextImage t = new TextImage(text);
        t.render();
        BufferedImage s = host.screen();
        // i walks the 170x20 block row by row: column i % 170 and row i / 170, placed at x 70 and
        // the given y on the screen. The first differing pixel ends the check.
        for (int i = 0; i < 170 * 20; i++) {
            if (t.getImage().getBufferedImage().getRGB(i % 170, i / 170) != s.getRGB(70 + i % 170, y + i / 170)) {
                return false;
            }
        }
        return true;
    }

    /** Applies the crop with the right soft key and waits until the size is checked again. */
    void apply() {
        // Checked before pressing, so a wrong state fails here instead of running some other
        // right-soft action.
        assertEquals("Apply", host.softLabel(1));
        keys("SOFT2");
        awaitBackground();
    }

    @Test
    void cropOpensHalfWindowThatArrowsMoveWithinPicture() {
        startWith(320, 240);
        menu("Crop");
        assertTrue(shows("Crop: Move", 208) && shows("Manual", 231));
        int[] f = frame(); // the picture shows as 239x179 at (0, 14)
        int w = f[2] - f[0], h = f[3] - f[1];
        // The window is half the shown picture in each direction (within 3 px) and centred
        // horizontally (within 2 px).
        assertTrue(Math.abs(w - 239 / 2) < 3 && Math.abs(h - 179 / 2) < 3 && Math.abs(f[0] - (239 - w) / 2) < 2, Arrays.toString(f));
        press("LEFT", 25);
        press("UP", 25);
        // 25 steps are enough to reach the top-left corner, and the window stops there: its left
        // edge is 0 and its top edge is the picture top, 14.
        assertArrayEquals(new int[] { 0, 14, w, 14 + h }, frame());
        press("RIGHT", 30);
        press("DOWN", 30);
        f = frame();
        // 30 steps pin it to the bottom right, at the shown edges 239 and 14 + 179 = 193. The
        // width stays w, so moving never resizes.
        assertTrue(f[2] >= 237 && f[2] <= 239 && f[3] >= 191 && f[3] <= 193 && f[2] - f[0] == w, Arrays.toString(f));
    }

    @Test
    void cropMenuSwitchesResizeAndMoveAndSetsPaperRatio() {
        startWith(320, 240);
        menu("Crop");
        keys("SOFT1");
        // In move mode the menu offers Resize but not Move, together with Manual and every paper
        // size.
        assertTrue(menu().containsAll(List.of("Cancel", "Resize", "Manual", "89x127mm", "102x152mm", "130x180mm",
                "203x254mm", "210x297mm(A4)")) && !menu().contains("Move"), menu().toString());
        choose("Resize");
        assertTrue(shows("Crop: Resize", 208));
        int[] before = frame();
        press("RIGHT", 2);
        press("UP", 1);
        int[] f = frame();
        // In resize mode RIGHT widens the window and UP makes it shorter.
        assertTrue(f[2] - f[0] > before[2] - before[0] && f[3] - f[1] < before[3] - before[1], Arrays.toString(f));
        keys("SOFT1");
        assertTrue(menu().contains("Move") && !menu().contains("Resize"), menu().toString());
        choose("Move");
        assertTrue(shows("Crop: Move", 208));
        keys("RIGHT");
        assertEquals(f[2] - f[0], frame()[2] - frame()[0]);
        // After switching back to move mode, RIGHT shifts the left edge and keeps the width
        // reached while resizing.
        assertTrue(frame()[0] > f[0]);
        menu("89x127mm");
        assertTrue(shows("89x127mm", 231));
        f = frame();
        // On a landscape picture the 89x127mm window is 89/127, about 0.70, as high as it is wide,
        // within 0.03.
        assertEquals(89.0 / 127, (f[3] - f[1]) / (double) (f[2] - f[0]), 0.03);
        keys("SOFT1");
        ListMenu m = UiController.getInstance().getFunctionMenu();
        // The paper size in use is drawn unselectable, while Manual can still be chosen.
        assertFalse(m.getItem(menu().indexOf("89x127mm")).isSelectable());
        assertTrue(m.getItem(menu().indexOf("Manual")).isSelectable());
    }

    @Test
    void applyCropsToWindowAndCancelLeavesPicture() {
        startWith(320, 240);
        menu("Crop");
        menu("Cancel");
        size(320, 240);
        // Cancel leaves the size unchanged, returns to the main screen without a frame and records
        // no edit.
        assertTrue(host.current() instanceof MainScreen && frame() == null && Editor.getUndoStack().isEmpty());
        assertEquals("Cancel", host.softLabel(1));
        menu("Crop");
        press("LEFT", 25); // the window now covers only the red half
        apply();
        // Cropping to half the window keeps about half of 320x240, within 3 px of 157x119.
        assertTrue(Math.abs(Editor.document.getWidth() - 157) < 3 && Math.abs(Editor.document.getHeight() - 119) < 3);
        assertEquals(List.of("Crop"), Editor.getUndoStack());
        int left = (240 - Editor.document.getWidth()) / 2;
        // The cropped picture is centred, so left is its left screen edge; red near both its edges
        // shows that only the red half was kept.
        assertTrue(near(pixel(left + 2, 104), Color.RED) && near(pixel(237 - left, 104), Color.RED));
        assertEquals("Save As", host.softLabel(1));
    }

    @Test
    void cropBelow60ShowsFileTooSmallAndDropsSizeBoundOperations() {
        startWith(100, 100);
        assertFalse(menu().contains("Resize")); // offered from 120x120
        menu("Crop");
        // Applying the default half window to 100x100 gives 50x50, which is below 60.
        keys("SOFT2");
        await(() -> host.current() instanceof Panel && "File too small".equals(((Panel) host.current()).getTitle()));
        awaitBackground();
        size(50, 50);
        // 19 is the id that EditJobsTest pairs with Borders; it leaves the up/down command
        // sequence.
        assertFalse(Arrays.toString(CommandTable.getSequence()).contains("19"));
        keys("SOFT1");
        assertTrue(menu().contains("Undo"));
        for (String gone : List.of("Crop", "Borders", "Add Graphic", "Add Text")) {
            assertFalse(menu().contains(gone), gone);
        }
    }

    @Test
    void resizeListOffersEachHalvingAndAsksBeforeResizing() {
        startWith(640, 480);
        menu("Resize");
        ListMenu list = UiController.getInstance().getResizeList();
        assertSame(list, host.current());
        // The list holds the current size and each halving down to 80x60. The first row, the
        // current size, cannot be chosen.
        assertEquals(List.of("640x480", "320x240", "160x120", "80x60"), Arrays.asList(menuLabels(list)));
        assertFalse(list.getItem(0).isSelectable());
        choose("160x120");
        DialogPanel d = (DialogPanel) host.current();
        StringBuilder text = new StringBuilder();
        // The dialog's text is gathered from all of its labels so that the size sentence can be
        // found in it.
        for (Object l : d.labels) {
            text.append(((Label) l).getText()).append(' ');
        }
        assertEquals("Resize the Image?", d.getTitle());
        assertTrue(text.toString().contains("New image will be 160x120"), text.toString());
        keys("SOFT2"); // No
        // No returns to the same list and leaves the picture at 640x480.
        assertSame(UiController.getInstance().getResizeList(), host.current());
        size(640, 480);
        choose("160x120");
        keys("SOFT1"); // Yes
        awaitBackground();
        size(160, 120);
        assertEquals(List.of("Resize"), Editor.getUndoStack());
        // 160x120 is shown centred on the screen, so x 45 falls in the red half and x 195 in the
        // blue half.
        assertTrue(near(pixel(45, 104), Color.RED) && near(pixel(195, 104), Color.BLUE));
    }

    @Test
    void undoRestoresPictureAndDisabledCommands() {
        startWith(640, 480);
        menu("Resize");
        choose("80x60");
        keys("SOFT1");
        awaitBackground();
        menu("Undo");
        size(640, 480);
        menu("Resize");
        choose("80x60");
        keys("SOFT1");
        awaitBackground();
        menu("Crop");
        // A crop of the 80x60 picture halves it to 40x30, below the limit, so the size-bound
        // commands are dropped.
        keys("SOFT2"); // 40x30: too small
        awaitBackground();
        size(40, 30);
        menu("Undo");
        size(80, 60);
        assertTrue(near(pixel(85, 104), Color.RED) && near(pixel(155, 104), Color.BLUE));
        // Undoing the crop brings 19 back into the sequence and the size-bound items back into the
        // menu.
        assertTrue(Arrays.toString(CommandTable.getSequence()).contains("19"));
        keys("SOFT1");
        assertTrue(menu().containsAll(List.of("Crop", "Borders", "Add Graphic", "Add Text")), menu().toString());
    }

    @Test
    void manualWindowGrowsToThePictureEdgesAndNoFurther() {
        startWith(320, 240);
        menu("Crop");
        menu("Resize");
        press("RIGHT", 30);
        press("DOWN", 30);
        int[] f = frame();
        // Growing the window is stopped at the shown picture edges: 0, 14, 239 and 193.
        assertTrue(f[0] >= 0 && f[1] >= 14 && f[2] <= 239 && f[3] <= 193, Arrays.toString(f));
        apply();
        // A window grown to the whole picture crops nothing, so the size stays 320x240.
        size(320, 240);
    }

    @Test
    void paperRatioFollowsPictureOrientationAndStaysInside() {
        startWith(320, 240);
        menu("Crop");
        menu("203x254mm");
        menu("Resize");
        press("RIGHT", 30); // the height limits the window, the ratio is kept
        apply();
        assertEquals(240, Editor.document.getHeight());
        // On a landscape picture the paper is turned sideways: width to height is 254/203, and the
        // full height of 240 is kept because the height limits the window.
        assertEquals(254.0 / 203, Editor.document.getWidth() / 240.0, 0.02);
        writePicture(PIC, 240, 320, Color.RED, Color.BLUE);
        start(PIC);
        menu("Crop");
        menu("89x127mm");
        apply();
        // On a portrait picture of 240x320 the ratio is not turned, so width to height is 89/127.
        assertEquals(89.0 / 127, Editor.document.getWidth() / (double) Editor.document.getHeight(), 0.02);
    }
}
