// Stand-in for the handset's runtime (DoJa / Motorola extensions): an example host that does the
// phone's part. It launches main.IAppliImageEditor, runs every call into the application on one
// event thread, and turns commands (from stdin, or from tests through the methods below) into key
// presses, text entry, list choices, microSD removal/insertion and screenshots.
//
//   java host.Host ROOT [PICTURE]          e.g. stubs/sample /a/mobile/picture/sample.jpg
//   java -Diappli.root=ROOT host.Host [PICTURE]
//
// Commands, one per line: LEFT UP RIGHT DOWN SELECT SOFT1 SOFT2 CLEAR (press + release),
// text STRING, choose N, focus [N], sd out, sd in, shot FILE.png, wait MS, quit.
package host;

import com.motorola.io.file.FileSystemRegistry;
import com.motorola.io.file.FileSystemRoot;
import com.motorola.mmextension.Utilities;
import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.ImageLabel;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import javax.imageio.ImageIO;

public final class Host implements AutoCloseable {
    /** Key names and the codes the phone sends. */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    static {
        KEYS.put("LEFT", 16);
        KEYS.put("UP", 17);
        KEYS.put("RIGHT", 18);
        KEYS.put("DOWN", 19);
        KEYS.put("SELECT", 20);
        KEYS.put("SOFT1", 21);
        KEYS.put("SOFT2", 22);
        KEYS.put("CLEAR", 32);
    }

    private static final long IDLE_TIMEOUT_MS = 20000;
    private static final int STRIP = 20;
    private static Host active;

    private interface Event {
        void run() throws Exception;
    }

    private final File root;
    private final LinkedBlockingQueue<Event> queue = new LinkedBlockingQueue<>();
    private final Object idleLock = new Object();
    private int pending; // posted and not yet finished
    private final Thread eventThread = new Thread(this::loop, "host-events");
    private final Map<Panel, Integer> focus = Collections.synchronizedMap(new WeakHashMap<>());
    private volatile boolean closed;
    private volatile IApplication app;

    private Host(File root) {
        this.root = root;
    }

    /**
     * Launches a fresh application (closing the previous Host, if any) and returns once start()
     * and the events it queued have run. picturePath becomes the only launch argument (none when
     * null); adfParam and utilitiesParam are the ADF and Motorola settings for key "AppParam".
     */
    public static synchronized Host start(File root, String picturePath, String adfParam,
            String utilitiesParam) {
        if (active != null) {
            active.close();
        }
        System.setProperty("java.awt.headless", "true");
        FileSystemRoot.setRoot(root);
        FileSystemRegistry.removeAllListeners();
        Display.setCurrent(null);
        IApplication.setLaunchSettings(picturePath == null ? null : new String[] { picturePath },
                adfParam == null ? null : Map.of("AppParam", adfParam));
        Utilities.setLaunchSettings(utilitiesParam == null ? null : Map.of("AppParam", utilitiesParam));

        Host h = new Host(root);
        active = h;
        Display.setPaintHandler(h::paintLater);
        h.eventThread.setDaemon(true);
        h.eventThread.start();
        h.post(() -> {
            IApplication a = (IApplication) Class.forName("main.IAppliImageEditor")
                    .getDeclaredConstructor().newInstance();
            h.app = a;
            a.start();
        });
        h.idle();
        return h;
    }

    /** Presses and releases a key (a name of KEYS). */
    public void key(String name) {
        int code = code(name);
        // The release is queued when the press has run, so paints the press asked for come first.
        post(() -> {
            sendKey(code, true);
            post(() -> sendKey(code, false));
        });
    }

    /** Only presses (press true) or only releases a key, on the event thread like key(name). */
    public void key(String name, boolean press) {
        int code = code(name);
        post(() -> sendKey(code, press));
    }

    private static int code(String name) {
        Integer code = KEYS.get(name.toUpperCase());
        if (code == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return code;
    }

    /** Sets the focused TextBox's text and tells the panel's ComponentListener. */
    public void text(String s) {
        post(() -> {
            Panel p = currentPanel();
            Component c = focused(p);
            if (!(c instanceof TextBox)) {
                System.err.println("host: no TextBox has the focus");
                return;
            }
            ((TextBox) c).setText(s);
            fireComponent(p, c);
        });
    }

    /** Selects item n of the focused ListBox and tells the panel's ComponentListener. */
    public void choose(int n) {
        post(() -> {
            Panel p = currentPanel();
            Component c = focused(p);
            if (!(c instanceof ListBox) || n < 0 || n >= ((ListBox) c).getItemCount()) {
                System.err.println("host: no ListBox with item " + n + " has the focus");
                return;
            }
            ((ListBox) c).select(n);
            fireComponent(p, c);
        });
    }

    /** Focuses the n-th (from 0) TextBox/ListBox/Button of the current Panel. */
    public void focus(int n) {
        post(() -> {
            Panel p = currentPanel();
            if (p == null || n < 0 || n >= focusable(p).size()) {
                System.err.println("host: no focusable component " + n);
                return;
            }
            focus.put(p, n);
        });
    }

    /** Inserts (renames ROOT/b.out to ROOT/b) or removes (the reverse) the microSD card, then
     * tells the FileSystemListeners: rootChanged(0, "/b/") on insertion, (1, "/b/") on removal. */
    public void sd(boolean in) {
        post(() -> {
            File card = new File(root, "b");
            File out = new File(root, "b.out");
            if (!(in ? out.renameTo(card) : card.renameTo(out))) {
                System.err.println("host: cannot move the microSD folder " + (in ? "in" : "out"));
                return;
            }
            FileSystemRegistry.fireRootChanged(in ? 0 : 1, "/b/");
        });
    }

    /** Waits (at most 20 s) until no event is queued or running. */
    public void idle() {
        long end = System.currentTimeMillis() + IDLE_TIMEOUT_MS;
        synchronized (idleLock) {
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    System.err.println("host: event thread still busy");
                    return;
                }
                try {
                    idleLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Writes screen() as PNG. */
    public void shot(File png) {
        try {
            ImageIO.write(screen(), "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The current screen, 240x(269+20): a Canvas's screen buffer or a simple drawing of a Panel,
     * with a strip below showing soft key 1's label on the left and soft key 2's on the right.
     */
    public BufferedImage screen() {
        BufferedImage out = new BufferedImage(240, 269 + STRIP, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        Frame f = Display.getCurrent();
        if (f instanceof Canvas) {
            g.drawImage(((Canvas) f).getScreenBuffer(), 0, 0, null);
        } else if (f instanceof Panel) {
            drawPanel((Panel) f, g);
        }
        g.setColor(new Color(0x303030));
        g.fillRect(0, 269, 240, STRIP);
        g.setColor(Color.WHITE);
        String left = softLabel(0);
        String right = softLabel(1);
        if (left != null) {
            g.drawString(left, 3, 269 + 15);
        }
        if (right != null) {
            g.drawString(right, 237 - g.getFontMetrics().stringWidth(right), 269 + 15);
        }
        g.dispose();
        return out;
    }

    public Frame current() {
        return Display.getCurrent();
    }

    public boolean terminated() {
        IApplication a = app;
        return a != null && a.isTerminated();
    }

    /** The current frame's label for soft key 0 (left) or 1 (right); null when unset. */
    public String softLabel(int key) {
        Frame f = Display.getCurrent();
        return f == null ? null : f.getSoftLabel(key);
    }

    /** Stops the event thread and clears the current frame and the file-system listeners. */
    public void close() {
        synchronized (Host.class) {
            if (active == this) {
                active = null;
            }
        }
        closed = true;
        Display.setPaintHandler(null);
        Display.setCurrent(null);
        FileSystemRegistry.removeAllListeners();
        eventThread.interrupt();
        try {
            eventThread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        queue.clear();
        synchronized (idleLock) {
            pending = 0;
            idleLock.notifyAll();
        }
    }

    // ---- event thread ----

    private void post(Event e) {
        if (closed) {
            return;
        }
        synchronized (idleLock) {
            pending++;
        }
        queue.add(e);
    }

    private void paintLater(Canvas c) {
        post(() -> {
            if (Display.getCurrent() == c) {
                c.paint(c.getGraphics());
            }
        });
    }

    private void loop() {
        while (!closed) {
            Event e;
            try {
                e = queue.take();
            } catch (InterruptedException ex) {
                return;
            }
            try {
                e.run();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                synchronized (idleLock) {
                    pending--;
                    idleLock.notifyAll();
                }
            }
        }
    }

    private void sendKey(int code, boolean press) {
        Frame f = Display.getCurrent();
        if (f instanceof Canvas) {
            ((Canvas) f).processEvent(press ? 0 : 1, code);
        } else if (f instanceof Panel) {
            Panel p = (Panel) f;
            if (code == 21 || code == 22) {
                SoftKeyListener l = p.getSoftKeyListener();
                if (l != null && press) {
                    l.softKeyPressed(code - 21);
                } else if (l != null) {
                    l.softKeyReleased(code - 21);
                }
            } else {
                KeyListener l = p.getKeyListener();
                if (l != null && press) {
                    l.keyPressed(p, code);
                } else if (l != null) {
                    l.keyReleased(p, code);
                }
            }
        }
    }

    private static Panel currentPanel() {
        Frame f = Display.getCurrent();
        return f instanceof Panel ? (Panel) f : null;
    }

    private static List<Component> focusable(Panel p) {
        List<Component> result = new ArrayList<>();
        for (Component c : p.getComponents()) {
            if (c instanceof TextBox || c instanceof ListBox || c instanceof Button) {
                result.add(c);
            }
        }
        return result;
    }

    private Component focused(Panel p) {
        if (p == null) {
            return null;
        }
        List<Component> list = focusable(p);
        int i = focus.getOrDefault(p, 0);
        return i < list.size() ? list.get(i) : null;
    }

    private static void fireComponent(Panel p, Component c) {
        ComponentListener l = p.getComponentListener();
        if (l != null) {
            l.componentAction(c, 0, 0);
        }
    }

    private void drawPanel(Panel p, Graphics2D g) {
        g.setColor(new Color(p.getBackground() & 0xFFFFFF));
        g.fillRect(0, 0, 240, 269);
        int y = 0;
        if (p.getTitle() != null) {
            g.setColor(new Color(0x404080));
            g.fillRect(0, 0, 240, 20);
            g.setColor(Color.WHITE);
            g.drawString(p.getTitle(), 4, 15);
            y = 20;
        }
        Component focusedOne = focused(p);
        for (Component c : p.getComponents()) {
            y += 4;
            int h = c instanceof ImageLabel ? ((ImageLabel) c).getImage().getHeight() : 16;
            g.setColor(Color.BLACK);
            if (c == focusedOne) {
                g.setColor(Color.BLUE);
                g.fillRect(2, y, 4, h);
                g.setColor(Color.BLACK);
            }
            if (c instanceof Label) {
                g.drawString(String.valueOf(((Label) c).getText()), 12, y + 12);
            } else if (c instanceof TextBox) {
                g.drawRect(10, y - 1, 225, h);
                g.drawString(String.valueOf(((TextBox) c).getText()), 13, y + 12);
            } else if (c instanceof ListBox) {
                ListBox l = (ListBox) c;
                int i = l.getSelectedIndex();
                String item = i >= 0 && i < l.getItemCount() ? l.getItem(i) : "";
                g.drawString("< " + item + " >  (" + (i + 1) + "/" + l.getItemCount() + ")", 12, y + 12);
            } else if (c instanceof Button) {
                g.drawString("[ " + ((Button) c).getLabel() + " ]", 12, y + 12);
            } else if (c instanceof ImageLabel) {
                g.drawImage(((ImageLabel) c).getImage().getBufferedImage(), 12, y, null);
            }
            y += h;
        }
    }

    // ---- command line ----

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String rootName = System.getProperty("iappli.root");
        int next = 0;
        if (rootName == null) {
            if (args.length == 0) {
                System.err.println("usage: host.Host ROOT [PICTURE]  (or -Diappli.root=ROOT host.Host [PICTURE])");
                System.exit(2);
            }
            rootName = args[next++];
        }
        String picture = args.length > next ? args[next] : null;

        Host h = start(new File(rootName), picture, null, null);
        if (h.terminated()) {
            System.out.println("terminated");
            System.exit(0);
        }
        Thread watcher = new Thread(() -> {
            while (!h.terminated()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            System.out.println("terminated");
            System.exit(0);
        }, "host-terminate-watcher");
        watcher.setDaemon(true);
        watcher.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            int space = line.indexOf(' ');
            String cmd = (space < 0 ? line : line.substring(0, space)).trim();
            String rest = space < 0 ? "" : line.substring(space + 1);
            try {
                switch (cmd) {
                case "":
                    break;
                case "text":
                    h.text(rest);
                    break;
                case "choose":
                    h.choose(Integer.parseInt(rest.trim()));
                    break;
                case "focus":
                    h.focus(rest.trim().isEmpty() ? 0 : Integer.parseInt(rest.trim()));
                    break;
                case "sd":
                    if (!rest.trim().equals("in") && !rest.trim().equals("out")) {
                        throw new IllegalArgumentException("sd in|out");
                    }
                    h.sd(rest.trim().equals("in"));
                    break;
                case "shot":
                    h.shot(new File(rest.trim()));
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(rest.trim()));
                    break;
                case "quit":
                    h.close();
                    System.exit(0);
                    break;
                default:
                    h.key(cmd);
                }
                h.idle();
            } catch (RuntimeException e) {
                System.err.println("host: " + line + ": " + e);
            }
        }
        h.close();
        System.exit(0);
    }
}
