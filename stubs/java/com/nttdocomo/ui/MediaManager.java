// Stand-in for the handset's runtime (DoJa): creates media images from "resource:///name" (the
// classpath root) or from bytes. JPEG/GIF/PNG are decoded with ImageIO; SVG and gzipped SVG (SVGZ)
// are drawn with jsvg at the document's own size onto a transparent image. Decoding happens in
// use(); getImage() without a decoded image throws UIException.
package com.nttdocomo.ui;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.parser.LoaderContext;
import com.github.weisj.jsvg.parser.SVGLoader;
import com.nttdocomo.io.ConnectionException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class MediaManager {
    private MediaManager() {
    }

    public static MediaImage getImage(String url) {
        return new Media(url, null);
    }

    public static MediaImage getImage(byte[] data) {
        return new Media(null, data);
    }

    private static final class Media implements MediaImage {
        private final String url;
        private final byte[] data;
        private Image image;

        Media(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }

        public void use() throws ConnectionException {
            byte[] bytes = data;
            if (bytes == null) {
                String prefix = "resource:///";
                InputStream in = url.startsWith(prefix)
                        ? MediaManager.class.getClassLoader().getResourceAsStream(url.substring(prefix.length()))
                        : null;
                if (in == null) {
                    throw new ConnectionException(0, "cannot open " + url);
                }
                try (InputStream s = in) {
                    bytes = s.readAllBytes();
                } catch (IOException e) {
                    throw new ConnectionException(0, e.toString());
                }
            }
            BufferedImage decoded = decode(bytes);
            if (decoded != null) {
                image = new Image(decoded);
            }
        }

        public Image getImage() {
            if (image == null) {
                throw new UIException("image not decoded");
            }
            return image;
        }

        public int getWidth() {
            return getImage().getWidth();
        }

        public int getHeight() {
            return getImage().getHeight();
        }
    }

    /** Returns an ARGB image, or null when the data cannot be decoded. */
    private static BufferedImage decode(byte[] bytes) {
        try {
            boolean gzip = bytes.length > 1 && (bytes[0] & 0xFF) == 0x1F && (bytes[1] & 0xFF) == 0x8B;
            if (gzip || (bytes.length > 0 && bytes[0] == '<')) {
                // jsvg unpacks gzip itself
                SVGDocument doc = new SVGLoader().load(new ByteArrayInputStream(bytes), null,
                        LoaderContext.createDefault());
                if (doc == null) {
                    return null;
                }
                int w = (int) Math.ceil(doc.size().width);
                int h = (int) Math.ceil(doc.size().height);
                BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = out.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                doc.render((javax.swing.JComponent) null, g);
                g.dispose();
                return out;
            }
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(bytes));
            if (read == null) {
                return null;
            }
            BufferedImage out = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(read, 0, 0, null);
            g.dispose();
            return out;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
