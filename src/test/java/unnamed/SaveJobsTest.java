/*
 * Drives the editor's Save and Save As flows with key presses through the host, then checks dialog
 * titles, panel types, soft-key labels and the JPEG files left under the temporary root. Each test
 * opens a picture and applies an edit so that saving is offered. It then follows one path:
 * overwriting after a confirmation, naming a new file on the phone or the card, refused or
 * shortened names, replacing an existing file, or cancelling a running save. A finished save is
 * detected by waiting until the host reports it has terminated. Mean brightness tells a brightened
 * save apart from the untouched original.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ImageLabel;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.TextBox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Save and Save As, through the host as a user would. */
class SaveJobsTest extends HostTestBase {
    /**
     * Relative to the temporary root and without a leading slash, so it joins with new File(root,
     * ...) to find the files a save wrote.
     */
    static final String PICTURES = "a/mobile/picture/";

    /** Brightness up one step and Apply: the right soft key becomes "Save As". */
    void brighten() {
        // Save only appears in the function menu after an applied edit, as the first test checks,
        // so most tests call this before saving.
        keys("RIGHT", "SOFT2");
        assertEquals("Save As", host.softLabel(1));
    }

    /**
     * Yields null when the current screen is not a Panel, such as a canvas, so a title assertion
     * fails with a message and not a ClassCastException.
     */
    String title() {
        return host.current() instanceof Panel ? ((Panel) host.current()).getTitle() : null;
    }

    <T> T part(Class<T> type) {
        // Returns the first component of the type in the panel's order, or null; callers that
        // dereference the result rely on the panel having one.
        for (Component c : ((Panel) host.current()).getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    static BufferedImage read(File f) throws IOException {
        // ImageIO.read returns null when no reader accepts the file, so a save that wrote an
        // undecodable file fails here with its path.
        BufferedImage image = ImageIO.read(f);
        assertNotNull(image, f + " does not decode");
        return image;
    }

    static double mean(BufferedImage image) {
        // A long is needed because the sum grows by up to 765 per pixel; for a 3000x2250 image
        // that exceeds the int range.
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getRGB(x, y);
                sum += ((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff);
            }
        }
        // Average channel value in 0..255. For example, a 2x1 image with one black and one white
        // pixel gives (0 + 765) / (3 * 2) = 127.5; the 3.0 forces floating division.
        return sum / (3.0 * image.getWidth() * image.getHeight());
    }

    File sampleFile() {
        return new File(root, PICTURES + "sample.jpg");
    }

    @Test
    void saveAsksThenOverwritesTheOriginalAndEnds() throws IOException {
        start(SAMPLE);
        double before = mean(read(sampleFile()));
        // Before any edit the function menu lacks Save; SOFT2 then leaves the menu before the
        // brightness edit is made.
        keys("SOFT1");
        assertFalse(Arrays.asList(menuLabels(UiController.getInstance().getFunctionMenu())).contains("Save"));
        keys("SOFT2");
        brighten();
        menu("Save");
        // Save asks for confirmation first; No leads to the Save As name panel, and its Cancel
        // returns to the main screen, so the second Save starts from scratch.
        assertTrue(host.current() instanceof DialogPanel);
        assertEquals("Save over original?", title());
        keys("SOFT2"); // No: Save As
        assertTrue(host.current() instanceof FileNamePanel);
        keys("SOFT2"); // Cancel: main screen
        assertTrue(host.current() instanceof MainScreen);
        menu("Save");
        keys("SOFT1"); // Yes
        assertTrue(host.current() instanceof ChoiceScreen);
        assertEquals("Saving file:", title());
        // After Yes the "Saving file:" progress screen stays up, and the host terminates once the
        // write is done, so waiting on terminated waits for the file.
        await(host::terminated);
        // Joins every Label's text so the check can find the name of the edit being replayed onto
        // the full-size picture.
        StringBuilder text = new StringBuilder();
        for (Component c : ((Panel) host.current()).getComponents()) {
            if (c instanceof Label) {
                text.append(((Label) c).getText()).append(' ');
            }
        }
        assertTrue(text.toString().contains("Performing Brightness"), text.toString());
        BufferedImage bar = part(ImageLabel.class).getImage().getBufferedImage();
        // A pure blue pixel five pixels from the right end of the progress bar image, at mid
        // height, shows the bar reached its end.
        assertEquals(0x0000FF, bar.getRGB(bar.getWidth() - 5, bar.getHeight() / 2) & 0xffffff, "bar full");
        BufferedImage saved = read(sampleFile());
        // The original keeps its 320x240 size, a mean more than 5 above the old one shows the
        // brightened picture replaced it, and the folder still holding one file shows that no
        // second file was written.
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        assertTrue(mean(saved) > before + 5, mean(saved) + " vs " + before);
        assertEquals(1, new File(root, PICTURES).list().length);
    }

    @Test
    void saveAsProposesANewNameListsPlacesAndWritesToTheCard() throws IOException {
        // With photo_007 open and photo_008 already taken, the proposed name must skip to
        // photo_009.
        writePicture("/a/mobile/picture/photo_007.jpg", 200, 100, Color.RED, Color.BLUE);
        writePicture("/a/mobile/picture/photo_008.jpg", 20, 10, Color.RED, Color.BLUE);
        start("/a/mobile/picture/photo_007.jpg");
        keys("UP", "UP", "UP", "UP", "RIGHT", "SOFT2"); // rotation by 90 degrees, Apply
        assertEquals(100, Editor.document.getWidth());
        // With the card out, the place list has one entry; Cancel, insert the card and reopen, and
        // it lists Phone and microSD in that order.
        host.sd(false);
        keys("SOFT2");
        assertTrue(host.current() instanceof FileNamePanel);
        assertEquals("photo_009", part(TextBox.class).getText());
        assertEquals(1, part(ListBox.class).getItemCount());
        keys("SOFT2");
        host.sd(true);
        keys("SOFT2");
        ListBox places = part(ListBox.class);
        assertEquals(Arrays.asList("Phone", "microSD"), Arrays.asList(places.getItem(0), places.getItem(1)));
        host.text("trip");
        // Picking the second place sends the file to the card's folder under b/ instead of a/.
        host.focus(1);
        host.choose(1);
        keys("SOFT1");
        await(host::terminated);
        BufferedImage saved = read(new File(root, "b/mobile/picture/trip.jpg"));
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // After the turn the red half is at the top and the blue half at the bottom of the 100x200
        // result, and the phone folder has no copy.
        assertTrue(near(saved.getRGB(50, 20), Color.RED) && near(saved.getRGB(50, 180), Color.BLUE));
        assertFalse(new File(root, PICTURES + "trip.jpg").exists());
    }

    @Test
    void saveAsRefusesBadNamesIgnoresEmptyOnesAndCutsLongOnes() throws IOException {
        start(SAMPLE);
        brighten();
        keys("SOFT2");
        FileNamePanel panel = (FileNamePanel) host.current();
        // Each name opens an "Invalid Name " panel as soon as it is typed (note the trailing space
        // in the title). Return goes back to the same name panel, and Complete with the name still
        // there brings up the refusal again. A leading "." or "~" is refused, while "~" inside a
        // name is allowed, as nameRules shows.
        for (String bad : new String[] {"a/b", "a\\b", "a*b", "a<b", "a>b", "a:b", "a\"b", "a?b", "a|b", ".ab", "~ab"}) {
            host.text(bad);
            host.idle();
            assertEquals("Invalid Name ", title(), bad);
            keys("SOFT2"); // Return
            assertSame(panel, host.current(), bad);
            keys("SOFT1"); // Complete refuses it as well
            assertEquals("Invalid Name ", title(), bad);
            keys("SOFT2");
            assertSame(panel, host.current(), bad);
        }
        // Complete on an empty or all-space name does nothing and the panel stays open.
        for (String empty : new String[] {"", "   "}) {
            host.text(empty);
            keys("SOFT1");
            assertSame(panel, host.current());
        }
        // A 34-character name wrapped in spaces is trimmed and cut to its first 29 characters in
        // the box, and the file is written under that name plus ".jpg" beside sample.jpg.
        String longName = "abcdefghij0123456789ABCDEFGHIJKLMN";
        host.text("  " + longName + " ");
        host.idle();
        assertEquals(longName.substring(0, 29), part(TextBox.class).getText());
        keys("SOFT1");
        await(host::terminated);
        read(new File(root, PICTURES + longName.substring(0, 29) + ".jpg"));
        assertEquals(2, new File(root, PICTURES).list().length);
    }

    @Test
    void saveAsOnAnExistingNameAsksToReplace() throws IOException {
        // the picture folder of the open file
        writePicture("/a/mobile/picture/trips/sea.jpg", 200, 100, Color.GRAY, Color.DARK_GRAY);
        // Both files sit in the subfolder trips; Save As works in the open file's folder, so
        // typing "other" there meets an existing file and the replace question appears under the
        // same "Save over original?" title.
        writePicture("/a/mobile/picture/trips/other.jpg", 20, 10, Color.RED, Color.BLUE);
        start("/a/mobile/picture/trips/sea.jpg");
        double before = mean(read(new File(root, PICTURES + "trips/sea.jpg")));
        brighten();
        keys("SOFT2");
        host.text("other");
        keys("SOFT1");
        assertEquals("Save over original?", title());
        // No leaves other.jpg untouched (still 20 wide) and returns to the name panel.
        keys("SOFT2"); // No: the panel again
        assertTrue(host.current() instanceof FileNamePanel);
        assertEquals(20, read(new File(root, PICTURES + "trips/other.jpg")).getWidth());
        host.text("other");
        keys("SOFT1", "SOFT1"); // Complete, Yes
        await(host::terminated);
        // A width of 200 and a higher mean than sea.jpg show the edited picture replaced
        // trips/other.jpg, while the parent folder gained nothing.
        BufferedImage saved = read(new File(root, PICTURES + "trips/other.jpg"));
        assertEquals(200, saved.getWidth());
        assertFalse(new File(root, PICTURES + "other.jpg").exists());
        assertTrue(mean(saved) > before + 5);
    }

    @Test
    void cancelReturnsWhereTheUserCameFromAndStopsASave() throws InterruptedException {
        // A 1600x1200 picture keeps the save running long enough to be cancelled. Cancel leads
        // back to the screen Save As came from: the function menu when opened from the menu, the
        // main screen when opened by SOFT2.
        writePicture("/a/mobile/picture/big.jpg", 1600, 1200, Color.GRAY, Color.WHITE);
        start("/a/mobile/picture/big.jpg");
        brighten();
        menu("Save As");
        keys("SOFT2");
        assertTrue(host.current() instanceof ListMenu);
        keys("SOFT2");
        assertTrue(host.current() instanceof MainScreen);
        keys("SOFT2");
        assertTrue(host.current() instanceof FileNamePanel);
        keys("SOFT2");
        assertTrue(host.current() instanceof MainScreen);
        keys("SOFT2");
        host.text("never");
        // host.key without idle, so Cancel reaches the progress panel while the save is still
        // running. After 1.5 s the editor is back on the main screen and still running, no file
        // exists, and Save As is still offered, so the edit is kept.
        host.key("SOFT1"); // Complete, and Cancel at once on the progress panel
        host.key("SOFT2");
        host.idle();
        Thread.sleep(1500);
        host.idle();
        assertTrue(host.current() instanceof MainScreen, String.valueOf(host.current()));
        assertFalse(host.terminated());
        assertFalse(new File(root, PICTURES + "never.jpg").exists());
        assertEquals("Save As", host.softLabel(1));
    }

    @Test
    void aCancelledSaveStaysCancelledWhenTheNextSaveStarts() throws IOException {
        // At 3000x2250 the cancelled save is still busy when the second one starts.
        // awaitBackground waits for every editor thread, so a late write of never.jpg would show
        // up.
        writePicture("/a/mobile/picture/big.jpg", 3000, 2250, Color.GRAY, Color.WHITE);
        start("/a/mobile/picture/big.jpg");
        brighten();
        keys("SOFT2");
        host.text("never");
        host.key("SOFT1"); // Complete, and Cancel at once on the progress panel
        host.key("SOFT2");
        keys("SOFT2"); // Save As again while the cancelled save still runs
        host.text("second");
        keys("SOFT1");
        await(host::terminated);
        awaitBackground();
        assertEquals(3000, read(new File(root, PICTURES + "second.jpg")).getWidth());
        assertFalse(new File(root, PICTURES + "never.jpg").exists());
    }

    @Test
    void saveAfterADeclinedSaveAsStillWritesTheOriginal() throws IOException {
        // The replace question is declined and the panel cancelled; the later Save must still
        // write sample.jpg and must not reuse the declined name, so other.jpg keeps its width of
        // 20.
        writePicture("/a/mobile/picture/other.jpg", 20, 10, Color.RED, Color.BLUE);
        start(SAMPLE);
        double before = mean(read(sampleFile()));
        brighten();
        keys("SOFT2");
        host.text("other");
        keys("SOFT1", "SOFT2", "SOFT2"); // Complete, No (replace), Cancel
        assertTrue(host.current() instanceof MainScreen);
        menu("Save");
        keys("SOFT1");
        await(host::terminated);
        assertEquals(20, read(new File(root, PICTURES + "other.jpg")).getWidth(), "other.jpg overwritten");
        assertTrue(mean(read(sampleFile())) > before + 5);
    }

    @Test
    void nameRules() {
        writePicture("/a/mobile/picture/photo_1.jpg", 20, 10, Color.RED, Color.BLUE);
        start(SAMPLE);
        // photo_1 exists, so photo gets _2. A name with no numeric tail gets _1, and 99 counts on
        // to 100. A 30-character base is cut so that base plus "_1" is 29 characters (27 + 2), and
        // a null path gives "newName".
        assertEquals("photo_2", StringUtils.makeUniqueFileName("/a/mobile/picture/photo.jpg", ".jpg"));
        assertEquals("photo_x_1", StringUtils.makeUniqueFileName("/a/mobile/picture/photo_x.jpg", ".jpg"));
        assertEquals("photo_100", StringUtils.makeUniqueFileName("/a/mobile/picture/photo_99.jpg", ".jpg"));
        assertEquals("abcdefghijklmnopqrstuvwxyz0_1",
                StringUtils.makeUniqueFileName("/a/mobile/picture/abcdefghijklmnopqrstuvwxyz0123.jpg", ".jpg"));
        assertEquals("newName", StringUtils.makeUniqueFileName(null, ".jpg"));
        // Space, underscore, tilde and dot inside a name are accepted, and null counts as having
        // no invalid characters.
        assertFalse(StringUtils.hasInvalidChars("photo 1_~.x") || StringUtils.hasInvalidChars(null));
        // The reserved prefix is checked only at the start, so "x.~" passes; empty and null are
        // not reserved.
        assertFalse(StringUtils.hasReservedPrefix("x.~") || StringUtils.hasReservedPrefix("") || StringUtils.hasReservedPrefix(null));
        // Outer spaces are removed; null and "" both give null, while a string of only spaces
        // gives "".
        assertEquals("a b", StringUtils.trimSpaces("  a b  "));
        assertNull(StringUtils.trimSpaces(null));
        assertNull(StringUtils.trimSpaces(""));
        assertEquals("", StringUtils.trimSpaces("   "));
    }
}
