/*
 * Drives adding graphics (stamps) and texts to an opened picture with key presses, then checks the
 * host's screen pixels, the main screen's overlay and media lists, the function menu's labels and
 * the undo stack. Most tests open a uniformly grey picture, so any pixel not near BG counts as
 * drawn. marks scans the shown picture, shows compares the mode line with a freshly rendered
 * label, and awaitThumb polls a grid cell until a background thread has drawn its thumbnail. The
 * last tests call MainScreen and SettingsPanel directly to check id reuse, name cutting and the
 * colour and size tables.
 */
package unnamed;

import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.TextBox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Stamps and texts on the picture, through the host as a user would. */
class StampTextJobsTest extends HostTestBase {
    static final String GREY = "/a/mobile/picture/grey.jpg";
    /**
     * RED and YELLOW are the main colours of the heart and star previews, which the stamp grid
     * lists in slots 0 and 1.
     */
    static final Color BG = new Color(0x808080), RED = new Color(0xE8304A), YELLOW = new Color(0xFFD21F);
    /**
     * near allows a difference below 40 per channel, so DRAWN is any pixel clearly off the grey.
     */
    static final IntPredicate DRAWN = rgb -> !near(rgb, BG), BLUE = rgb -> near(rgb, Color.BLUE);

    void startGrey(int w, int h) {
        // Both halves get BG, so the whole picture is one colour.
        writePicture(GREY, w, h, BG, BG);
        start(GREY);
    }

    ListMenu menu() {
        return UiController.getInstance().getFunctionMenu();
    }

    int item(String label) {
        // Yields -1 when the menu has no such label, which the large-picture test relies on.
        return Arrays.asList(menuLabels(menu())).indexOf(label);
    }

    /** Add Graphic, waits for the thumbnail of the chosen grid slot, selects it. */
    void addStamp(int slot) {
        // RIGHT moves the highlight one slot at a time from slot 0. The default folder's grid
        // starts at x 20, while the tests with larger folders pass 10.
        menu("Add Graphic");
        assertTrue(host.current() instanceof StampGridCanvas);
        press("RIGHT", slot);
        awaitThumb(slot, null, 20);
        keys("SELECT");
    }

    /** Waits until grid slot (3x3 cells of 60 px from (left, 45)) shows a thumbnail (of this colour). */
    void awaitThumb(int slot, Color colour, int left) {
        // Cells are 60 px on a 70 px pitch, so +30 lands on a cell's centre. For example, slot 4
        // with left 10 gives x = 10 + 70 + 30 = 110 and y = 45 + 70 + 30 = 145.
        int x = left + slot % 3 * 70 + 30;
        int y = 45 + slot / 3 * 70 + 30;
        // A null colour accepts either preview colour, so any loaded thumbnail ends the wait.
        await(() -> colour == null ? near(pixel(x, y), RED) || near(pixel(x, y), YELLOW) : near(pixel(x, y), colour));
    }

    /** {leftmost x, count, rightmost x} of the pixels of the shown picture (320x240 at 0,14 239x179) that pass p. */
    int[] marks(IntPredicate p) {
        BufferedImage s = host.screen();
        // minX starts at 999, so a scan with no matching pixel returns {999, 0, 0}. The loops
        // leave a 2 px margin inside the picture.
        int minX = 999, count = 0, maxX = 0;
        for (int y = 16; y < 191; y++) {
            for (int x = 2; x < 237; x++) {
                if (p.test(s.getRGB(x, y) & 0xffffff)) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    count++;
                }
            }
        }
        return new int[] { minX, count, maxX };
    }

    /** Whether the main screen's mode line (x 70, y 208) shows this label. */
    boolean shows(String label) {
        // Renders the label the same way the screen does, then demands exact equality over 170x20
        // pixels with no tolerance.
        TextImage t = new TextImage(label);
        t.render();
        BufferedImage want = t.getImage().getBufferedImage(), s = host.screen();
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 170; x++) {
                if ((want.getRGB(x, y) & 0xffffff) != (s.getRGB(70 + x, 208 + y) & 0xffffff)) {
                    return false;
                }
            }
        }
        return true;
    }

    int[] picture() {
        // The top-left 240x208 block of the screen, so whole pictures can be compared before and
        // after Cancel.
        return host.screen().getRGB(0, 0, 240, 208, null, 0, 240);
    }

    TextBox textBox() {
        // The Add and Edit Text panels hold their text box as the second component.
        return (TextBox) ((Panel) host.current()).getComponents().get(1);
    }

    void copy(File dir, String from, String to) throws Exception {
        Files.copy(new File(dir, from).toPath(), new File(dir, to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    void stampGridShowsPreviewsWithDrawingsScrollsByRowsAndGoesBack() throws Exception {
        writePicture(GREY, 320, 240, BG, BG);
        // no system stamp folder: the grid falls back to /a/mobile/picture/stamps/
        File dir = new File(root, "a/mobile/picture/stamps");
        // Moving the system stamps folder away sends the grid to the picture folder. The ten
        // copies, plus heart and star, make twelve offered entries; lonely.jpg has no drawing and
        // is skipped.
        Files.move(new File(root, "a/mobile/system/stamps").toPath(), dir.toPath());
        for (int i = 0; i < 10; i++) {
            copy(dir, "heart.jpg", "a0" + i + ".jpg");
            copy(dir, "heart.svgz", "a0" + i + ".svgz");
        }
        copy(dir, "heart.jpg", "lonely.jpg"); // no drawing: not offered
        start(GREY);
        // CLEAR and SOFT2 both leave the grid back to the function menu.
        for (String back : new String[] { "CLEAR", "SOFT2" }) {
            menu("Add Graphic");
            assertEquals("Select", host.softLabel(0));
            awaitThumb(8, RED, 10);
            keys(back);
            assertSame(menu(), host.current());
        }
        menu("Add Graphic");
        awaitThumb(8, RED, 10);
        // A light grey pixel at x 230 is the scroll bar, shown because twelve entries exceed the
        // nine slots.
        assertTrue(near(pixel(230, 100), new Color(0xCDCDCD)), "scroll bar");
        keys("DOWN", "DOWN", "DOWN"); // past the last row: one row further (a09, heart, star)
        awaitThumb(7, RED, 10);
        awaitThumb(8, YELLOW, 10);
        keys("RIGHT", "RIGHT", "SELECT");
        assertTrue(host.current() instanceof MainScreen);
        // The selected stamp is placed at the centre pixel (119, 104) of the shown picture.
        assertTrue(near(pixel(119, 104), YELLOW), "the star is on the picture");
    }

    @Test
    void aFolderOfMoreThan128PreviewsScrollsToItsLastRow() throws Exception {
        writePicture(GREY, 320, 240, BG, BG);
        File dir = new File(root, "a/mobile/system/stamps");
        // The 140 copies plus heart and star make 142 entries, sorted a000..a139, heart, star. The
        // star is entry 141 = 3 * 47, so it lies at the start of row 47, which 47 DOWN presses
        // reach; there it shows in slot 6 of the last page.
        for (int i = 0; i < 140; i++) {
            copy(dir, "heart.jpg", String.format("a%03d.jpg", i));
            copy(dir, "heart.svgz", String.format("a%03d.svgz", i));
        }
        start(GREY);
        menu("Add Graphic");
        press("DOWN", 47); // 142 files: the last page runs from a135 to the star in slot 6
        awaitThumb(6, YELLOW, 10);
        keys("SELECT");
        // lastElement is the stamp just added, named after its file without the extension.
        assertEquals("star", ((OverlayItem) MainScreen.overlays.lastElement()).getShortName());
    }

    @Test
    void theFourSlotGridLoadsItsPreviews() {
        startGrey(320, 240);
        // Shown directly with mode byte 1 instead of through the menu; (45, 70) and (105, 70) are
        // the centres of the first two slots.
        com.nttdocomo.ui.Display.setCurrent(new StampGridCanvas((byte) 1, "/a/mobile/system/stamps/"));
        await(() -> near(pixel(45, 70), RED) && near(pixel(105, 70), YELLOW)); // 50 px slots from (20, 45)
    }

    @Test
    void selectAddsStampInGraphicMoveArrowsMoveItResizeChangesItsSize() {
        startGrey(320, 240);
        addStamp(0);
        assertTrue(host.current() instanceof MainScreen);
        assertTrue(shows("Graphic: Move"));
        assertEquals(1, MainScreen.overlays.size());
        // A new stamp starts centred on the picture in Graphic: Move mode.
        assertTrue(near(pixel(119, 104), RED), "heart in the middle");
        int[] before = marks(DRAWN);
        press("RIGHT", 8);
        int[] moved = marks(DRAWN);
        // Eight RIGHT presses must shift the left edge by more than 30 px, clearing the centre
        // pixel.
        assertTrue(moved[0] > before[0] + 30, "moved right: " + before[0] + " -> " + moved[0]);
        assertTrue(near(pixel(119, 104), BG));
        menu("Resize");
        assertTrue(shows("Graphic: Resize"));
        press("RIGHT", 10);
        int[] grown = marks(DRAWN);
        // In Resize mode RIGHT grows the stamp: ten presses more than double its drawn pixel
        // count.
        assertTrue(grown[1] > moved[1] * 2, "grown: " + moved[1] + " -> " + grown[1]);
        menu("Move");
        assertTrue(shows("Graphic: Move"));
        press("LEFT", 4);
        int[] back = marks(DRAWN);
        // Back in Move mode LEFT shifts it by more than 15 px while the pixel count stays within
        // 1/20, so moving does not resize.
        assertTrue(back[0] < grown[0] - 15 && Math.abs(back[1] - grown[1]) < grown[1] / 20);
    }

    @Test
    void severalStampsSwitchFocusRemoveGraphicAndAtMostTen() {
        startGrey(320, 240);
        addStamp(0);
        press("LEFT", 8);
        addStamp(1);
        // The heart, moved left eight steps, ends at x 83, while the new star takes the centre.
        assertTrue(near(pixel(119, 104), YELLOW) && near(pixel(83, 104), RED));
        keys("SOFT1");
        assertTrue(Arrays.asList(menuLabels(menu())).containsAll(List.of("Switch Focus", "Graphic heart", "Graphic star")));
        // The focused stamp's own row is disabled; choosing the heart's row moves focus to it, so
        // Remove Graphic removes the heart.
        assertFalse(menu().getItem(item("Graphic star")).isSelectable(), "the current stamp's row");
        keys("SOFT2");
        menu("Graphic heart");
        menu("Remove Graphic");
        assertEquals(1, MainScreen.overlays.size());
        assertTrue(near(pixel(119, 104), YELLOW) && near(pixel(83, 104), BG), "the heart is removed");
        keys("SOFT1");
        // Remove Graphic is disabled while only one stamp is left.
        assertFalse(menu().getItem(item("Remove Graphic")).isSelectable(), "one stamp left");
        keys("SOFT2");
        // Nine more hearts make ten stamps, after which Add Graphic is disabled. Every stamp still
        // gets its own row label, even though nine share a name.
        for (int i = 1; i < 10; i++) {
            addStamp(0);
        }
        assertEquals(10, MainScreen.overlays.size());
        keys("SOFT1");
        assertFalse(menu().getItem(item("Add Graphic")).isSelectable(), "ten stamps");
        List<String> rows = Arrays.stream(menuLabels(menu())).filter(l -> l.startsWith("Graphic ")).toList();
        assertEquals(10, rows.size());
        assertEquals(10, rows.stream().distinct().count(), "one distinct row per stamp: " + rows);
    }

    @Test
    void addTextPanelAddsTextInTextMoveAndFiltersWhatIsTyped() {
        startGrey(320, 240);
        menu("Add Text");
        // Cancel on the Add Text panel returns to the function menu.
        assertEquals("Cancel", host.softLabel(1));
        keys("SOFT2");
        assertSame(menu(), host.current());
        menu("Add Text");
        assertEquals("Complete", host.softLabel(0));
        Panel panel = (Panel) host.current();
        for (String empty : new String[] { "", "   " }) {
            host.text(empty);
            keys("SOFT1");
            assertSame(panel, host.current(), "'" + empty + "' leaves the panel open");
        }
        host.text("x".repeat(60));
        host.idle();
        // Typed text is cut to 50 characters, and the CR and LF are dropped.
        assertEquals(50, textBox().getText().length());
        host.text("Hi\r\nthere");
        host.idle();
        assertEquals("Hithere", textBox().getText());
        host.focus(1);
        host.choose(2); // large
        host.focus(2);
        host.choose(2); // red
        keys("SOFT1");
        assertTrue(host.current() instanceof MainScreen);
        assertTrue(shows("Text: Move"));
        assertEquals("Hithere", MainScreen.getCurrentMedia().getText());
        int[] text = marks(DRAWN);
        // More than 50 pixels near RED confirm the chosen colour was drawn, and RIGHT moves the
        // text as it moves a stamp.
        assertTrue(marks(rgb -> near(rgb, RED))[1] > 50, "red text drawn");
        press("RIGHT", 5);
        assertTrue(marks(DRAWN)[0] > text[0] + 15, "moved right");
    }

    @Test
    void editTextRemoveTextSwitchFocusAndTheWideTextWarning() {
        startGrey(320, 240);
        menu("Add Text");
        host.text("Hi");
        host.focus(2);
        host.choose(6); // blue
        keys("SOFT1");
        // The rightmost drawn x of "Hi", compared after the edit to show the wider text replaced
        // it.
        int hi = marks(DRAWN)[2];
        menu("Edit Text");
        assertEquals("Hi", textBox().getText());
        // Edit Text opens with the current text and its colour list (the sixth component) still on
        // blue.
        assertEquals(6, ((ListBox) ((Panel) host.current()).getComponents().get(5)).getSelectedIndex());
        host.text("Bye bye bye");
        keys("SOFT1");
        assertTrue(shows("Text: Move"));
        assertEquals("Bye bye bye", MainScreen.getCurrentMedia().getText());
        assertEquals(6, MainScreen.getCurrentMedia().getColorIndex());
        assertTrue(marks(DRAWN)[2] > hi + 20, "the wider text replaces the old one");
        keys("SOFT1");
        assertFalse(menu().getItem(item("Remove Text")).isSelectable(), "one text");
        keys("SOFT2");
        menu("Add Text");
        host.text("W".repeat(50));
        host.focus(1);
        host.choose(2); // large: wider than the picture
        // The warning comes from a blocked event, so the test waits for its title before idling;
        // the warning does not stop the text being added, giving two media items.
        host.key("SOFT1");
        await(() -> host.current() instanceof Panel && "Warning:".equals(((Panel) host.current()).getTitle()));
        host.idle();
        assertTrue(host.current() instanceof MainScreen);
        assertTrue(shows("Text: Move"));
        assertEquals(2, MainScreen.mediaItems.size());
        keys("SOFT1");
        List<String> rows = Arrays.asList(menuLabels(menu()));
        // Row labels are "Text " plus the text, cut to 15 characters.
        assertTrue(rows.containsAll(List.of("Switch Focus", "Text Bye bye bye", "Text " + "W".repeat(15))), rows.toString());
        keys("SOFT2");
        assertTrue(marks(BLUE)[1] > 0);
        menu("Text Bye bye bye");
        menu("Remove Text");
        assertEquals(1, MainScreen.mediaItems.size());
        assertEquals(50, MainScreen.getCurrentMedia().getText().length());
        // Removing the focused "Bye bye bye" leaves the 50-character text and clears every blue
        // pixel.
        assertEquals(0, marks(BLUE)[1], "Bye is removed");
    }

    @Test
    void addTextIsInactiveOnPicturesLargerThan640x480() {
        startGrey(800, 600);
        keys("SOFT1");
        // Above 640x480 (here 800x600) the menu shows a disabled "Add Text (file too large)" row
        // in place of "Add Text".
        int i = item("Add Text (file too large)");
        assertTrue(i >= 0 && !menu().getItem(i).isSelectable());
        assertEquals(-1, item("Add Text"));
    }

    @Test
    void applyCommitsStampsAndTextsAndCancelDropsThem() {
        startGrey(320, 240);
        addStamp(0);
        assertEquals("Apply", host.softLabel(1));
        // Apply draws the stamp into the picture: it pushes "Add Graphic" onto the undo stack and
        // empties the overlay list.
        keys("SOFT2");
        assertEquals("Add Graphic", Editor.getUndoStack().lastElement());
        assertTrue(MainScreen.overlays.isEmpty());
        assertTrue(near(pixel(119, 104), RED), "the heart stays");
        menu("Add Text");
        host.text("Hello");
        keys("SOFT1", "SOFT2");
        assertEquals(List.of("Add Graphic", "Add Text"), Editor.getUndoStack());
        int[] applied = picture();
        addStamp(1);
        assertTrue(near(pixel(119, 104), YELLOW));
        menu("Cancel");
        // Cancel drops a stamp or text that was not applied and leaves the picture and the two
        // undo entries as they were.
        assertArrayEquals(applied, picture());
        menu("Add Text");
        host.text("Another");
        keys("SOFT1");
        menu("Cancel");
        assertArrayEquals(applied, picture());
        assertEquals(2, Editor.getUndoStack().size());
        assertTrue(near(pixel(119, 104), RED));
    }

    @Test
    void mainScreenIdsAreTheSmallestFreeAndNamesComeFromThePath() {
        startGrey(320, 240);
        for (String p : new String[] { "/a/x/cat.svgz", "/a/x/dog.svgz", "/a/x/abcdefghijklmnopqrst.svgz" }) {
            MainScreen.addOverlay(p);
        }
        // Removing the overlay with id 1 frees that id, so the next overlay reuses 1 and the one
        // after gets 3. Names are the last path part without its extension, cut to 15 characters,
        // and "error" when the path has no slash or no dot.
        MainScreen.selectedOverlay = 1;
        MainScreen.removeCurrentOverlay();
        MainScreen.addOverlay("nodot");
        MainScreen.addOverlay("noslash.svgz");
        String[] got = new String[MainScreen.overlays.size()];
        for (int i = 0; i < got.length; i++) {
            OverlayItem o = (OverlayItem) MainScreen.overlays.get(i);
            got[i] = o.getId() + " " + o.getShortName();
        }
        assertArrayEquals(new String[] { "0 cat", "2 abcdefghijklmno", "1 error", "3 error" }, got);
        for (String t : new String[] { "a", "b", "c" }) {
            MainScreen.addMedia(t, (byte) 1, 0);
        }
        MainScreen.selectedMedia = 0;
        MainScreen.removeCurrentMedia();
        // Media ids work the same way: removing id 0 lets the next text take 0. The display text
        // keeps the first 15 characters.
        MediaItem m = MainScreen.addMedia("0123456789abcdefgh", (byte) 0, 1);
        assertEquals(0, m.getId());
        assertEquals("0123456789abcde", m.getDisplayText());
    }

    @Test
    void removingTheLastCharacterKeepsTheTextSize() {
        startGrey(320, 240);
        // Mode byte 2 and colour 2 draw the text large and red.
        MainScreen.addMedia("Hello!", (byte) 2, 2); // large, red
        host.idle();
        int[] large = marks(DRAWN);
        MainScreen.removeLastChar();
        host.idle();
        assertEquals("Hello", MainScreen.getCurrentMedia().getText());
        int[] shorter = marks(DRAWN);
        // Dropping one of six characters keeps more than 3/4 of the drawn pixels, which shows the
        // size survives the removal.
        assertTrue(shorter[1] > large[1] * 3 / 4, "still large: " + large[1] + " -> " + shorter[1]);
    }

    @Test
    void settingsPanelColoursAndSizes() {
        int[][] rgb = { { 0, 0, 0 }, { 255, 255, 255 }, { 255, 0, 0 }, { 255, 165, 0 }, { 255, 255, 0 },
                { 0, 128, 0 }, { 0, 0, 255 }, { 128, 0, 128 }, { 255, 192, 203 } };
        for (int i = 0; i < 9; i++) {
            int c = SettingsPanel.colorFromIndex(i);
            // The colour table stores red in the low byte, green in the middle and blue in the
            // high byte; indexes outside 0..8 give -1.
            assertArrayEquals(rgb[i], new int[] { ByteUtil.lowByte(c), ByteUtil.midByte(c), ByteUtil.highByte(c) }, "colour " + i);
        }
        assertEquals(-1, SettingsPanel.colorFromIndex(-1));
        assertEquals(-1, SettingsPanel.colorFromIndex(9));
        for (int i = -1; i < 4; i++) {
            // toMode keeps 0, 1 and 2 as they are and maps any other index to -1.
            assertEquals(i >= 0 && i < 3 ? i : -1, SettingsPanel.toMode(i));
        }
    }
}
