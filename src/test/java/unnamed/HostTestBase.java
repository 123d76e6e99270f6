package unnamed;

import host.Host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the editor in the stand-in host on a copy of stubs/sample, as the phone does. Each test
 * class runs in a JVM of its own; the editor's static state is reset before each start.
 */
abstract class HostTestBase {
    static final String SAMPLE = "/a/mobile/picture/sample.jpg";

    @TempDir
    File root;
    Host host;

    Host start(String picture) {
        return start(picture, null, null);
    }

    Host start(String picture, String adfParam, String utilitiesParam) {
        copySample();
        Editor.getInstance().resetAndClose();
        ((StyleTracker) Editor.getOptionState()).updateStyle();
        MainScreen.clearOverlays();
        MainScreen.clearMedia();
        Editor.selectedCommand = 0;
        host = Host.start(root, picture, adfParam, utilitiesParam);
        return host;
    }

    @AfterEach
    void closeHost() {
        if (host != null) {
            host.close();
        }
    }

    private void copySample() {
        Path from = Path.of("stubs/sample");
        if (new File(root, "a").exists()) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = root.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes a JPEG under the root: the left half one colour, the right half another. */
    void writePicture(String path, int width, int height, Color left, Color right) {
        copySample();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, width / 2, height);
        g.setColor(right);
        g.fillRect(width / 2, 0, width - width / 2, height);
        g.dispose();
        try {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    void keys(String... names) {
        for (String name : names) {
            host.key(name);
            host.idle();
        }
    }

    /** The screen pixel as 0xRRGGBB. */
    int pixel(int x, int y) {
        return host.screen().getRGB(x, y) & 0xffffff;
    }

    static boolean near(int rgb, Color expected) {
        return Math.abs(((rgb >> 16) & 0xff) - expected.getRed()) < 40
                && Math.abs(((rgb >> 8) & 0xff) - expected.getGreen()) < 40
                && Math.abs((rgb & 0xff) - expected.getBlue()) < 40;
    }

    void press(String key, int times) {
        for (int i = 0; i < times; i++) {
            keys(key);
        }
    }

    /** Highlights the item of the current list with this label and selects it. */
    void choose(String label) {
        ListMenu m = (ListMenu) host.current();
        int target = Arrays.asList(menuLabels(m)).indexOf(label);
        assertTrue(target >= 0 && m.getItem(target).isSelectable(), label + " not offered in " + Arrays.toString(menuLabels(m)));
        for (int i = 0; i < m.getItemCount() && m.getSelectedIndex() != target; i++) {
            keys(m.getSelectedIndex() < target ? "DOWN" : "UP");
        }
        assertEquals(target, m.getSelectedIndex(), label + " cannot be highlighted");
        keys("SELECT");
    }

    /** Opens the function menu and runs its item with this label. */
    void menu(String label) {
        keys("SOFT1");
        assertSame(UiController.getInstance().getFunctionMenu(), host.current());
        choose(label);
    }

    /** Waits up to twenty seconds for a condition that a background thread brings about. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean(), "condition not reached in time");
    }

    /** Waits until the editor's background work (the end of a crop or resize, a save) is over. */
    void awaitBackground() {
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith("unnamed.")));
        host.idle();
    }

    /** Records the titles of the panels shown from now on, also those a blocked event shows. */
    java.util.List<String> watchTitles() {
        java.util.List<String> titles = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                if (com.nttdocomo.ui.Display.getCurrent() instanceof com.nttdocomo.ui.Panel) {
                    String title = ((com.nttdocomo.ui.Panel) com.nttdocomo.ui.Display.getCurrent()).getTitle();
                    if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title)) {
                        titles.add(title);
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        return titles;
    }

    /** The labels of the current function menu (or list screen), in order. */
    static String[] menuLabels(ListMenu menu) {
        String[] labels = new String[menu.getItemCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = menu.getItem(i).getCommand().getLabel();
        }
        return labels;
    }
}
