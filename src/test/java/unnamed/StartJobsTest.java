/*
 * Tests the picture editor from launch on, using start, keys, writePicture, pixel, watchTitles and
 * host, all inherited from HostTestBase. Each test starts the app with a picture name or launch
 * values, presses named keys, and then checks the current frame, the soft-key labels, screen
 * pixels, the titles shown, and static fields such as Editor.command and Editor.fileName. The last
 * two tests call FileSystemUtil and StringUtils directly. Tests that check titles call
 * watchTitles() before the step whose titles they inspect.
 */
package unnamed;

import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Start, main screen, function menu and exit. */
class StartJobsTest extends HostTestBase {

    @Test
    void startShowsThePictureTheFirstCommandAndTheSoftKeys() {
        writePicture(SAMPLE, 320, 240, Color.RED, Color.BLUE);
        start(SAMPLE);
        assertTrue(host.current() instanceof MainScreen);
        // The points at x=60 and x=180 lie on either side of the middle of the 240-pixel-wide
        // frame, so each lands on one colour half of the picture.
        assertTrue(near(pixel(60, 100), Color.RED), "left half of the picture");
        assertTrue(near(pixel(180, 100), Color.BLUE), "right half of the picture");
        assertEquals(4, Editor.command);
        assertTrue(MainScreen.getGradientSlider().isEnabled());
        assertEquals("Function", host.softLabel(0));
        assertEquals("Cancel", host.softLabel(1));
        assertFalse(host.terminated());
    }

    @Test
    void theNameComesFromUtilitiesThenTheAdfParameterThenTheFirstArgument() {
        // The expected names show that a null third value lets the second one through, a set third
        // value wins, and a lone first value is used as is.
        start(SAMPLE, "/a/mobile/picture/adf.jpg", null);
        assertEquals("/a/mobile/picture/adf.jpg", Editor.fileName);
        start(SAMPLE, "/a/mobile/picture/adf.jpg", "/a/mobile/picture/moto.jpg");
        assertEquals("/a/mobile/picture/moto.jpg", Editor.fileName);
        start(SAMPLE);
        assertEquals(SAMPLE, Editor.fileName);
    }

    @Test
    void noNameOrAnEmptyOneTerminates() {
        start(null);
        assertTrue(host.terminated());
        // An empty second value with a null third one ends the app in the same way as no name at
        // all.
        start(null, "", null);
        assertTrue(host.terminated());
    }

    @Test
    void aMissingFileShowsTheErrorAndDoesNotCrash() {
        List<String> titles = watchTitles();
        start("/a/mobile/picture/none.jpg");
        // After a load failure the app shows the error title but stays on the main screen instead
        // of terminating.
        assertTrue(titles.contains("Error:"), titles.toString());
        assertFalse(host.terminated());
        assertTrue(host.current() instanceof MainScreen);
    }

    @Test
    void aSmallPictureLosesTheSizeBoundOperations() {
        writePicture(SAMPLE, 50, 80, Color.RED, Color.BLUE);
        List<String> titles = watchTitles();
        start(SAMPLE);
        assertTrue(titles.contains("File too small"), titles.toString());
        // This exact command sequence is expected for a 50x80 picture; its values are compared as
        // a whole and not interpreted here.
        assertArrayEquals(new byte[] { 4, 5, 6, 3, 0, 100 }, CommandTable.getSequence());
        keys("SOFT1");
        List<String> menu = Arrays.asList(menuLabels(UiController.getInstance().getFunctionMenu()));
        assertTrue(menu.contains("Brightness"));
        for (String gone : new String[] { "Crop", "Resize", "Borders", "Add Graphic", "Add Text" }) {
            // The operations bound to picture size must be missing from the menu, while Brightness
            // stays.
            assertFalse(menu.contains(gone), gone);
        }
    }

    @Test
    void theFunctionMenuMovesPastHeadersAndInactiveRowsRunsAndReturns() {
        start(SAMPLE);
        keys("SOFT1");
        ListMenu menu = UiController.getInstance().getFunctionMenu();
        assertSame(menu, host.current());
        assertEquals(Arrays.asList("Exit", "Brightness", "Contrast", "Blur/Sharpen", "Mirror", "Rotate", "Borders",
                "Image Style", "Crop", "Resize", "Add Graphic", "Add Text"), Arrays.asList(menuLabels(menu)));
        // After the selection the app returns to the main screen with a new Editor.command.
        keys("DOWN", "DOWN", "SELECT");
        assertEquals(5, Editor.command);
        assertTrue(host.current() instanceof MainScreen);

        // Selecting this row switches the function menu to a different row set, the crop list
        // checked below.
        keys("SOFT1", "UP", "UP", "UP", "UP", "SELECT");
        assertEquals(101, Editor.command);
        keys("SOFT1");
        menu = UiController.getInstance().getFunctionMenu();
        assertEquals(Arrays.asList("Cancel", "Resize", "Switch Crop Mode", "210x297mm(A4)", "203x254mm", "130x180mm",
                "102x152mm", "89x127mm", "Manual"), Arrays.asList(menuLabels(menu)));
        keys("UP");
        // UP lands on 7 instead of the last row, so the inactive Manual at index 8 is passed over.
        assertEquals(7, menu.getSelectedIndex(), "skips the inactive Manual");
        keys("DOWN", "DOWN", "DOWN");
        // Three presses from 7 end at 3, which holds only if the movement wraps past the skipped
        // Manual to the top and then passes over one header row.
        assertEquals(3, menu.getSelectedIndex(), "skips the header");
        keys("SOFT2");
        assertTrue(host.current() instanceof MainScreen);
        // CLEAR closes the menu without running anything, just as SOFT2 does.
        keys("SOFT1", "CLEAR");
        assertTrue(host.current() instanceof MainScreen);
    }

    @Test
    void exitFromTheMenuAndFromTheCancelSoftKey() {
        start(SAMPLE);
        // SELECT right after the menu opens must hit Exit, the first row, and terminate.
        keys("SOFT1", "SELECT");
        assertTrue(host.terminated());
        start(SAMPLE);
        keys("SOFT2");
        assertTrue(host.terminated());
    }

    @Test
    void removingTheCardUnderTheOpenPictureExits() {
        writePicture("/b/mobile/picture/card.jpg", 320, 240, Color.RED, Color.BLUE);
        List<String> titles = watchTitles();
        start("/b/mobile/picture/card.jpg");
        host.sd(false);
        // idle() lets the host handle the removal; await then waits for the app to terminate.
        host.idle();
        await(host::terminated);
        assertTrue(titles.contains("microSD Removed"), titles.toString());
    }

    @Test
    void theSaveAsPanelFollowsTheCard() {
        start(SAMPLE);
        keys("RIGHT", "SOFT2", "SOFT2");
        // The places list is expected as the fourth component of the save-as panel.
        ListBox places = (ListBox) ((Panel) host.current()).getComponents().get(3);
        assertEquals(2, places.getItemCount());
        host.sd(false);
        host.idle();
        // When the card is removed its entry drops out of the open list, and it returns, as item
        // 1, when the card is back.
        assertEquals(1, places.getItemCount());
        host.sd(true);
        host.idle();
        assertEquals(2, places.getItemCount());
        assertEquals("microSD", places.getItem(1));
    }

    @Test
    void rootsAndPictureFolders() {
        start(SAMPLE);
        assertEquals("/b/", FileSystemUtil.getRootOf("file:///b/mobile/picture/x.jpg"));
        // A path under an unknown top folder maps to the internal root "/a/".
        assertEquals("/a/", FileSystemUtil.getRootOf("/sdcard/mobile/x.jpg"));
        assertEquals("mobile/picture/", FileSystemUtil.getPictureDir("/a/mobile/picture/x.jpg"));
        assertEquals("mobile/picture/", FileSystemUtil.getPictureDir("/a/nowhere/x.jpg"), "falls back");
        FileSystemUtil.setBasePath("/c/");
        // Once a base path is set, the fallback for an unknown folder is that base path and not
        // the default picture folder.
        assertEquals("/c/", FileSystemUtil.getPictureDir("/a/nowhere/x.jpg"), "then the base path");
        FileSystemUtil.scanRoots();
        assertEquals(1, FileSystemUtil.getRootType("/b/x.jpg"));
        assertEquals(0, FileSystemUtil.getRootType("/a/x.jpg"));
        assertEquals("cat", FileSystemUtil.getFileName("/a/pics/cat.jpg"));
        // getFileName strips the folder and the extension, and an empty path gives null.
        assertNull(FileSystemUtil.getFileName(""));
    }

    @Test
    void stringRules() {
        assertEquals("Save A now", StringUtils.replaceTag("Save <x> now", "A"));
        assertEquals("no tag", StringUtils.replaceTag("no tag", "A"));
        // A ">" that comes before "<" does not form a tag, so the text stays as it is.
        assertEquals("a > b <", StringUtils.replaceTag("a > b <", "A"));
        assertNull(StringUtils.replaceTag(null, "A"));
        List<?> lines = StringUtils.splitWords("one two three four five six seven eight nine ten eleven twelve");
        assertTrue(lines.size() > 1);
        assertEquals("one two three four five six seven eight nine ten eleven twelve", String.join(" ",
                lines.stream().map(Object::toString).toArray(String[]::new)));
        String word = "x".repeat(80);
        for (String text : new String[] { word, "one " + word }) { // a line with no space to break at
            // With no space to break at, the long word is split across lines, and joining the
            // lines with nothing in between must give back every character.
            assertEquals(text.replace(" ", ""), String.join("", StringUtils.splitWords(text)));
        }
        // Wrapped in a timeout so that a loop which never ends on empty input fails the test
        // instead of hanging it, and empty input must give one empty line.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> assertEquals(List.of(""), StringUtils.splitByWidth("")));
        // The order is by character code, so "B" comes before "a", and duplicates are kept.
        assertEquals(Arrays.asList("B", "a", "b", "b"), StringUtils.sortStrings(
                new java.util.Vector<>(Arrays.asList("b", "a", "B", "b")).elements()));
        assertTrue(StringUtils.isBlank("  "));
        // A string of spaces counts as blank, but the empty string does not.
        assertFalse(StringUtils.isBlank(""));
    }
}
