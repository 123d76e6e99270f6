// Stand-in for the handset's runtime (DoJa): encodes part of an Image as JPEG (ImageIO, default
// quality). Only "JPEG" is provided.
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public class ImageEncoder {
    private ImageEncoder() {
    }

    public static ImageEncoder getEncoder(String format) {
        if (!"JPEG".equalsIgnoreCase(format)) {
            throw new UIException("unsupported format " + format);
        }
        return new ImageEncoder();
    }

    public EncodedImage encode(Image image, int x, int y, int width, int height) {
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = rgb.createGraphics();
        g.drawImage(image.buffer, -x, -y, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(rgb, "jpg", out);
        } catch (IOException e) {
            throw new UIException(e.toString());
        }
        return new EncodedImage(out.toByteArray());
    }
}
