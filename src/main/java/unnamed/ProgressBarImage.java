/*
 * Draws a horizontal progress bar with shaded edges into an off-screen image of fixed size.
 * setValue clamps the progress to between 0 and maxValue (100000), and draw repaints the whole
 * image from that value, so callers call setValue, then draw, then show getImage.
 */
package unnamed;

import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

public final class ProgressBarImage {

    private final Graphics g;
    private final Image image;
    private final int width;
    private final int height;
    private int borderColor;
    private int fillColor;
    private long value;
    private long maxValue;
    private final int scale;

    public ProgressBarImage(int width, int height) {
        maxValue = 100000L;
        borderColor = Graphics.getColorOfName(0);
        fillColor = Graphics.getColorOfName(1);
        scale = 1000;

        image = Image.createImage(width, height);
        g = image.getGraphics();
        this.height = height;
        this.width = width;
    }

    public final void draw() {
        g.setColor(Graphics.getColorOfName(7));
        g.fillRect(0, 0, width - 1, height - 1);

        g.setColor(fillColor);
        // Both terms are divided by scale before multiplying, which keeps the product within int.
        // For example, with value 50000 and width 120 the fill is 50*120/100 = 60 pixels wide.
        // Integer division means any value below 1000 draws no fill.
        g.fillRect(1, 1, (int) (value / scale) * width / (int) (maxValue / scale), height - 2);

        g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(0x00CDCDCD), ByteUtil.midByte(0x00CDCDCD), ByteUtil.highByte(0x00CDCDCD)));
        g.drawLine(1, 1, width - 2, 1);
        g.drawLine(1, height - 2, width - 2, height - 2);

        g.setColor(Graphics.getColorOfName(8));
        g.drawRect(1, 0, width - 3, 0);
        g.drawRect(0, 1, 0, height - 3);

        g.setColor(Graphics.getColorOfRGB(ByteUtil.lowByte(0x00575757), ByteUtil.midByte(0x00575757), ByteUtil.highByte(0x00575757)));
        g.drawRect(width - 1, 1, width - 1, height - 3);
        g.drawLine(1, height - 1, width - 2, height - 1);

        // The four corner pixels are painted in the border colour over the edge lines drawn above.
        g.setColor(borderColor);
        g.setPixel(0, 0);
        g.setPixel(0, height - 1);
        g.setPixel(width - 1, 0);
        g.setPixel(width - 1, height - 1);
    }

    public final Image getImage() {
        return image;
    }

    public final void setValue(long value) {
        if (value < 0) {
            this.value = 0;
        } else if (value > maxValue) {
            this.value = maxValue;
        } else {
            this.value = value;
        }
    }
}
