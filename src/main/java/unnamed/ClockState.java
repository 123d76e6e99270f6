package unnamed;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.ImageEncoder;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * The picture document: the committed picture, the list of applied edits it was made from, one
 * pending preview, and the pending crop window, stamps and texts. The picture is drawn fitted into
 * the main canvas above the controls (y 208).
 */
public final class ClockState {
   /**
    * Left true by addMedia when the text is wider than the picture; the warning then runs the
    * commit itself.
    */
   public static boolean active;
   private static boolean failed;
   private static boolean busy;

   private static final byte BRIGHTNESS = 0, CONTRAST = 1, SHARPNESS = 2, ROTATE = 3, MIRROR = 4, STYLE = 5, TINT = 6, FRAME = 7,
         CROP = 8, RESIZE = 9, STAMPS = 10, TEXTS = 11;
   private static final int[] paperShort = { 0, 89, 102, 130, 203, 210 };
   private static final int[] paperLong = { 0, 127, 152, 180, 254, 297 };
   private static final int[] fontSizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };

   private Image original;
   private Image committed;
   private Image previewImage;
   private Edit preview;
   private final Vector edits = new Vector();
   private final Vector overlays = new Vector();
   private final Vector texts = new Vector();
   private Placed currentOverlay;
   private Placed currentText;
   private boolean covered;
   private boolean cropping;
   private int cropX, cropY, cropW, cropH;
   private int paperIndex;
   private int step = 5;
   private int frameColor;
   private volatile Thread saving;

   /**
    * One edit: its kind, up to four numbers and, for frames, stamps and texts, what it draws.
    */
   private static final class Edit {
      final byte kind;
      final int a, b, c, d;
      final Object data;

      Edit(byte kind, int a, int b, int c, int d, Object data) {
         this.kind = kind;
         this.a = a;
         this.b = b;
         this.c = c;
         this.d = d;
         this.data = data;
      }
   }

   /**
    * A stamp (image) or a text placed on the picture, in picture pixels.
    */
   private static final class Placed {
      int id, x, y, w, h, color, font;
      Image image;
      String text;
   }

   public final void open(String path) {
      failed = false;
      try {
         original = readImage(path);
         committed = original;
      } catch (Exception e) {
         Log.log(Log.MME, "Cannot open " + path + ": " + e);
         failed = true;
      }
   }

   public final void reset() {
      original = null;
      committed = null;
      preview = null;
      previewImage = null;
      overlays.removeAllElements();
      texts.removeAllElements();
      cropping = false;
      edits.removeAllElements();
   }

   public static boolean isFailed() {
      return failed;
   }

   public static boolean isBusy() {
      return busy;
   }

   public final int getWidth() {
      return committed == null ? 0 : committed.getWidth();
   }

   public final int getHeight() {
      return committed == null ? 0 : committed.getHeight();
   }

   // ---- drawing on the main canvas

   /**
    * Draws the picture when the main canvas is current.
    */
   public final void showPicture() {
      if (Display.getCurrent() instanceof MainScreen) {
         covered = false;
         draw();
      }
   }

   public final void pauseDrawing() {
      covered = true;
   }

   public final void resumeDrawing() {
      covered = false;
   }

   /**
    * The preview with the pending stamps and texts, scaled to fit 240x208 and centred, and the crop
    * window.
    */
   private final void draw() {
      if (covered || committed == null || !(Display.getCurrent() instanceof MainScreen)) {
         return;
      }
      Image shown = compose(shownPicture(), overlays, texts);
      Graphics g = ((Canvas) Display.getCurrent()).getGraphics();
      g.setColor(Graphics.getColorOfName(Graphics.BLACK));
      g.fillRect(0, 0, 240, 208);
      int[] fit = fit();
      g.drawScaledImage(shown, fit[0], fit[1], fit[2], fit[3], 0, 0, shown.getWidth(), shown.getHeight());
      if (cropping) {
         int x = fit[0] + cropX * fit[2] / shown.getWidth();
         int y = fit[1] + cropY * fit[3] / shown.getHeight();
         int w = cropW * fit[2] / shown.getWidth();
         int h = cropH * fit[3] / shown.getHeight();
         g.setColor(Graphics.getColorOfName(Graphics.WHITE));
         g.drawRect(x + 1, y + 1, w - 2, h - 2);
         g.setColor(frameColor);
         g.drawRect(x, y, w, h);
      }
   }

   private final Image shownPicture() {
      return previewImage != null ? previewImage : committed;
   }

   /**
    * {x, y, width, height} of the shown picture on the canvas: fitted into 239 pixels of width and
    * 200 of height, never enlarged.
    */
   private final int[] fit() {
      int w = shownPicture().getWidth();
      int h = shownPicture().getHeight();
      int dw = w, dh = h;
      if (dw > 239) {
         dw = 239;
         dh = h * 239 / w;
      }
      if (dh > 200) {
         dh = 200;
         dw = w * 200 / h;
      }
      return new int[] { (240 - dw) / 2, (208 - dh) / 2, Math.max(dw, 1), Math.max(dh, 1) };
   }

   /**
    * Screen pixels to picture pixels.
    */
   private final int toPicture(int screen) {
      return screen * shownPicture().getWidth() / fit()[2];
   }

   // ---- previews and apply

   public final void previewBrightness(int value) {
      showPreview(value == 0 ? null : new Edit(BRIGHTNESS, value, 0, 0, 0, null));
   }

   public final void previewContrast(int value) {
      showPreview(value == 0 ? null : new Edit(CONTRAST, value, 0, 0, 0, null));
   }

   public final void previewSharpness(int value) {
      showPreview(value == 0 ? null : new Edit(SHARPNESS, value, 0, 0, 0, null));
   }

   public final void previewRotation(int angle) {
      showPreview(new Edit(ROTATE, angle, 0, 0, 0, null));
   }

   public final void previewMirror(int vertical) {
      showPreview(new Edit(MIRROR, vertical, 0, 0, 0, null));
   }

   public final void previewStyle(int style) {
      showPreview(new Edit(STYLE, style, 0, 0, 0, null));
   }

   /**
    * Moves the crop window while one is open; otherwise previews the red (0), green (1) or blue
    * (2) tint.
    */
   public final void sendKey(byte key) {
      if (cropping) {
         moveWindow(key);
      } else {
         showPreview(new Edit(TINT, key, 0, 0, 0, null));
      }
   }

   public final void previewFrame(String framePath) {
      try {
         showPreview(new Edit(FRAME, 0, 0, 0, 0, readImage(framePath)));
      } catch (Exception e) {
         Log.log(Log.MME, "Cannot open frame " + framePath + ": " + e);
      }
   }

   /**
    * Mode 1 drops the pending preview.
    */
   public final void setMode(byte mode) {
      if (mode == 1) {
         showPreview(null);
      }
   }

   private final void showPreview(Edit edit) {
      preview = edit;
      previewImage = edit == null ? null : apply(edit, committed);
      draw();
   }

   /**
    * Apply: the preview becomes the committed picture.
    */
   public final void applyPreview() {
      if (preview != null) {
         commit(preview);
      }
   }

   private final void commit(Edit edit) {
      committed = apply(edit, committed);
      edits.addElement(edit);
      preview = null;
      previewImage = null;
      draw();
   }

   /**
    * Undo: the picture is made again from the original without the last edit.
    */
   public final void setStatus(byte status) {
      if (status == 1 && edits.size() > 0) {
         edits.removeElementAt(edits.size() - 1);
         committed = original;
         for (int i = 0; i < edits.size(); i++) {
            committed = apply((Edit) edits.elementAt(i), committed);
         }
         preview = null;
         previewImage = null;
         draw();
      }
   }

   // ---- crop and resize

   public final void setCropStep(int step) {
      this.step = step;
   }

   public final void setCropColor(int r, int g, int b) {
      frameColor = Graphics.getColorOfRGB(r, g, b);
   }

   /**
    * Opens a crop window of the given size in screen pixels, centred on the picture.
    */
   public final void setCropWindow(int width, int height) {
      cropW = Math.min(Math.max(toPicture(width), 1), getWidth());
      cropH = Math.min(Math.max(toPicture(height), 1), getHeight());
      cropX = (getWidth() - cropW) / 2;
      cropY = (getHeight() - cropH) / 2;
      cropping = true;
      draw();
   }

   /**
    * Paper ratio of OptionMenuState.menuLabels (0 manual): the window keeps its long side and
    * centre and takes the paper's ratio in the picture's orientation.
    */
   public final void setPaperIndex(int index) {
      paperIndex = index;
      if (index > 0 && cropping) {
         int cx = cropX + cropW / 2;
         int cy = cropY + cropH / 2;
         fitWindow(cx, cy);
      }
      draw();
   }

   /**
    * Gives the window the paper ratio (its short side follows its long one in the picture's
    * orientation), shrinks it into the picture, centres it on (cx, cy) and keeps it inside.
    */
   private final void fitWindow(int cx, int cy) {
      if (paperIndex == 0) {
         cropW = Math.min(cropW, getWidth());
         cropH = Math.min(cropH, getHeight());
      } else if (getWidth() >= getHeight()) {
         cropH = cropW * paperShort[paperIndex] / paperLong[paperIndex];
      } else {
         cropW = cropH * paperShort[paperIndex] / paperLong[paperIndex];
      }
      if (cropW > getWidth()) {
         cropH = cropH * getWidth() / cropW;
         cropW = getWidth();
      }
      if (cropH > getHeight()) {
         cropW = cropW * getHeight() / cropH;
         cropH = getHeight();
      }
      cropW = Math.max(cropW, 1);
      cropH = Math.max(cropH, 1);
      cropX = Math.min(Math.max(cx - cropW / 2, 0), getWidth() - cropW);
      cropY = Math.min(Math.max(cy - cropH / 2, 0), getHeight() - cropH);
   }

   private final void moveWindow(byte direction) {
      int d = Math.max(toPicture(step), 1);
      cropX = Math.min(Math.max(cropX + dx(direction) * d, 0), getWidth() - cropW);
      cropY = Math.min(Math.max(cropY + dy(direction) * d, 0), getHeight() - cropH);
      draw();
   }

   /**
    * Resizes the crop window: up and left shrink it, down and right grow it; with a paper ratio
    * both sides follow.
    */
   public final void resizeCropWindow(byte direction) {
      int d = Math.max(toPicture(step), 1) * (direction == 0 || direction == 2 ? -1 : 1);
      int cx = cropX + cropW / 2;
      int cy = cropY + cropH / 2;
      if (paperIndex > 0 && getWidth() >= getHeight()) {
         cropW = Math.max(cropW + d, 10);
      } else if (paperIndex > 0) {
         cropH = Math.max(cropH + d, 10);
      } else if (direction == 0 || direction == 1) {
         cropH = Math.max(cropH + d, 10);
      } else {
         cropW = Math.max(cropW + d, 10);
      }
      fitWindow(cx, cy);
      draw();
   }

   /**
    * Applies the crop; its end is reported once the edit is recorded.
    */
   public final void applyCrop() {
      commit(new Edit(CROP, cropX, cropY, cropW, cropH, null));
      reportFinished();
   }

   public final void endCrop() {
      cropping = false;
      draw();
   }

   public final void cancelCrop() {
      endCrop();
   }

   /**
    * Resizes the picture and brings the main canvas back from the confirm dialog.
    */
   public final void resize(int width, int height) {
      commit(new Edit(RESIZE, width, height, 0, 0, null));
      UiController.getInstance().resetMain();
      reportFinished();
   }

   /**
    * The handler that started the edit records it when this returns, so the size is checked
    * again after the next paint of the main canvas; the main canvas then replaces the "File too
    * small" message.
    */
   private final void reportFinished() {
      new Thread() {
         public void run() {
            UiController.getInstance().forceRepaint();
            Editor.getInstance().finishEdit();
            UiController.getInstance().resetMain();
         }
      }.start();
   }

   // ---- stamps and texts

   /**
    * Places the stamp drawing, at most half the picture in size, in the middle of the picture.
    */
   public final void addOverlay(int id, String path) {
      Placed stamp = new Placed();
      stamp.id = id;
      try {
         stamp.image = readImage(path);
      } catch (Exception e) {
         Log.log(Log.MME, "Cannot open stamp " + path + ": " + e);
         stamp.image = Image.createImage(1, 1);
      }
      stamp.w = stamp.image.getWidth();
      stamp.h = stamp.image.getHeight();
      int limit = Math.max(Math.min(getWidth(), getHeight()) / 2, 1);
      if (stamp.w > limit || stamp.h > limit) {
         int side = Math.max(stamp.w, stamp.h);
         stamp.w = Math.max(stamp.w * limit / side, 1);
         stamp.h = Math.max(stamp.h * limit / side, 1);
      }
      stamp.x = (getWidth() - stamp.w) / 2;
      stamp.y = (getHeight() - stamp.h) / 2;
      overlays.addElement(stamp);
      currentOverlay = stamp;
      draw();
   }

   public final void removeOverlay() {
      overlays.removeElement(currentOverlay);
      currentOverlay = null;
      draw();
   }

   /**
    * Makes overlay (type 0) or text (type 2) id the current object.
    */
   public final void select(byte type, int id) {
      Vector items = type == 0 ? overlays : texts;
      for (int i = 0; i < items.size(); i++) {
         Placed item = (Placed) items.elementAt(i);
         if (item.id == id) {
            if (type == 0) {
               currentOverlay = item;
            } else {
               currentText = item;
            }
         }
      }
   }

   public final void moveOverlay(byte direction) {
      move(currentOverlay, direction);
   }

   /**
    * Resizes the current stamp keeping its ratio: up and left shrink it, down and right grow it.
    */
   public final void resizeOverlay(byte direction) {
      if (currentOverlay != null) {
         Placed stamp = currentOverlay;
         int d = Math.max(toPicture(step), 1) * (direction == 0 || direction == 2 ? -1 : 1);
         int w = Math.min(Math.max(stamp.w + d, 4), getWidth());
         int h = Math.max(stamp.image.getHeight() * w / stamp.image.getWidth(), 1);
         stamp.x += (stamp.w - w) / 2;
         stamp.y += (stamp.h - h) / 2;
         stamp.w = w;
         stamp.h = h;
         move(stamp, (byte) -1);
      }
   }

   /**
    * Commits the pending stamps.
    */
   public final void commitOverlays() {
      commitPlaced(STAMPS, overlays);
      currentOverlay = null;
   }

   /**
    * Adds text id, or replaces it when it is already placed.
    */
   public final void addMedia(int id, String text, int r, int g, int b, byte size) {
      Placed item = null;
      for (int i = 0; i < texts.size(); i++) {
         if (((Placed) texts.elementAt(i)).id == id) {
            item = (Placed) texts.elementAt(i);
         }
      }
      if (item == null) {
         item = new Placed();
         item.id = id;
         item.x = -1;
         texts.addElement(item);
      }
      currentText = item;
      setText(item, text, r, g, b, size);
   }

   public final void updateCurrentMedia(String text, int r, int g, int b, byte size) {
      if (currentText != null) {
         setText(currentText, text, r, g, b, size);
      }
   }

   /**
    * A new text is centred. A text wider than the picture shows the warning, which enters the
    * text mode itself.
    */
   private final void setText(Placed item, String text, int r, int g, int b, byte size) {
      item.font = fontSizes[size >= 0 && size < 3 ? size : 0];
      Font font = Font.getFont(item.font);
      item.text = text;
      item.color = Graphics.getColorOfRGB(r, g, b);
      item.w = font.stringWidth(text);
      item.h = font.getHeight();
      if (item.x == -1) {
         item.x = (getWidth() - item.w) / 2;
         item.y = (getHeight() - item.h) / 2;
      }
      move(item, (byte) -1);
      active = item.w > getWidth();
      if (active) {
         Editor.getInstance().warnTextTooWide();
      }
   }

   public final void removeMedia() {
      texts.removeElement(currentText);
      currentText = null;
      draw();
   }

   public final void moveMedia(byte direction) {
      move(currentText, direction);
   }

   /**
    * Commits the pending texts.
    */
   public final void commitMedia() {
      commitPlaced(TEXTS, texts);
      currentText = null;
   }

   /**
    * Cancel: drops every pending stamp and text.
    */
   public final void dropPending(byte type) {
      overlays.removeAllElements();
      texts.removeAllElements();
      currentOverlay = null;
      currentText = null;
      draw();
   }

   private final void commitPlaced(byte kind, Vector items) {
      Vector placed = new Vector();
      for (int i = 0; i < items.size(); i++) {
         placed.addElement(items.elementAt(i));
      }
      items.removeAllElements();
      commit(new Edit(kind, 0, 0, 0, 0, placed));
   }

   /**
    * Moves a stamp or text one step (direction -1 only keeps it inside the picture).
    */
   private final void move(Placed item, byte direction) {
      if (item != null) {
         int d = Math.max(toPicture(step), 1);
         item.x = Math.max(Math.min(item.x + dx(direction) * d, getWidth() - item.w), 0);
         item.y = Math.max(Math.min(item.y + dy(direction) * d, getHeight() - item.h), 0);
         draw();
      }
   }

   private static int dx(byte direction) {
      return direction == 2 ? -1 : direction == 3 ? 1 : 0;
   }

   private static int dy(byte direction) {
      return direction == 0 ? -1 : direction == 1 ? 1 : 0;
   }

   // ---- save

   /**
    * Makes the picture again from the original over the recorded edits, reporting progress, then
    * writes it as a JPEG and ends the application. Runs in the background so that it can be
    * cancelled; a save is cancelled for good once saving no longer names its thread.
    */
   public final void startSave(final String path) {
      busy = true;
      saving = new Thread() {
         public void run() {
            save(path);
         }
      };
      saving.start();
   }

   private final void save(String path) {
      try {
         Image picture = original;
         int count = edits.size();
         for (int i = 0; i < count && saving == Thread.currentThread(); i++) {
            Editor.getInstance().reportProgress((byte) (i * 100 / count + 5));
            picture = apply((Edit) edits.elementAt(i), picture);
         }
         if (saving != Thread.currentThread()) {
            return;
         }
         InputStream in = ImageEncoder.getEncoder("JPEG").encode(picture, 0, 0, picture.getWidth(), picture.getHeight()).getInputStream();
         ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            jpeg.write(buffer, 0, n);
         }
         in.close();
         if (saving != Thread.currentThread()) {
            return;
         }
         FileConnection fc = (FileConnection) Connector.open("file://" + path);
         if (fc.exists()) {
            fc.truncate(0);
         } else {
            fc.create();
         }
         OutputStream out = fc.openOutputStream();
         out.write(jpeg.toByteArray());
         out.close();
         fc.close();
         Editor.getInstance().finishSave();
      } catch (Exception e) {
         Log.log(Log.FILE_SYSTEM, "Cannot save " + path + ": " + e);
         Editor.view.showMessage(LocalizedStrings.errorLabel, LocalizedStrings.fileNotSavedMessage);
         UiController.getInstance().resetMain();
      } finally {
         if (saving == Thread.currentThread()) {
            busy = false;
         }
      }
   }

   /**
    * Cancels a save in progress and goes back to the main canvas.
    */
   public final void cancelSave() {
      saving = null;
      busy = false;
      UiController.getInstance().resetMain();
   }

   // ---- pixels

   private static Image readImage(String path) throws Exception {
      FileConnection fc = (FileConnection) Connector.open("file://" + path);
      byte[] data = new byte[(int) fc.fileSize()];
      InputStream in = fc.openInputStream();
      int read = 0;
      while (read < data.length) {
         int n = in.read(data, read, data.length - read);
         if (n < 0) {
            break;
         }
         read += n;
      }
      in.close();
      fc.close();
      MediaImage media = MediaManager.getImage(data);
      media.use();
      return media.getImage();
   }

   private static int[] pixels(Image image) {
      return image.getGraphics().getRGBPixels(0, 0, image.getWidth(), image.getHeight(), null, 0);
   }

   private static Image toImage(int[] pixels, int width, int height) {
      Image image = Image.createImage(width, height);
      image.getGraphics().setRGBPixels(0, 0, width, height, pixels, 0);
      return image;
   }

   private static int clamp(int value) {
      return value < 0 ? 0 : value > 255 ? 255 : value;
   }

   /**
    * The picture with the stamps and texts drawn on it.
    */
   private static Image compose(Image picture, Vector stamps, Vector texts) {
      if (stamps.size() == 0 && texts.size() == 0) {
         return picture;
      }
      Image result = Image.createImage(picture.getWidth(), picture.getHeight());
      Graphics g = result.getGraphics();
      g.drawImage(picture, 0, 0);
      for (int i = 0; i < stamps.size(); i++) {
         Placed stamp = (Placed) stamps.elementAt(i);
         g.drawScaledImage(stamp.image, stamp.x, stamp.y, stamp.w, stamp.h, 0, 0, stamp.image.getWidth(), stamp.image.getHeight());
      }
      for (int i = 0; i < texts.size(); i++) {
         Placed text = (Placed) texts.elementAt(i);
         Font font = Font.getFont(text.font);
         g.setFont(font);
         g.setColor(text.color);
         g.drawString(text.text, text.x, text.y + font.getAscent());
      }
      return result;
   }

   /**
    * The result of one edit on a picture; the picture itself is not changed.
    */
   private static Image apply(Edit edit, Image picture) {
      int w = picture.getWidth();
      int h = picture.getHeight();
      switch (edit.kind) {
      case FRAME:
         Image framed = Image.createImage(w, h);
         framed.getGraphics().drawImage(picture, 0, 0);
         Image frame = (Image) edit.data;
         framed.getGraphics().drawScaledImage(frame, 0, 0, w, h, 0, 0, frame.getWidth(), frame.getHeight());
         return framed;
      case CROP:
         Image cropped = Image.createImage(edit.c, edit.d);
         cropped.getGraphics().drawImage(picture, -edit.a, -edit.b);
         return cropped;
      case RESIZE:
         Image resized = Image.createImage(edit.a, edit.b);
         resized.getGraphics().drawScaledImage(picture, 0, 0, edit.a, edit.b, 0, 0, w, h);
         return resized;
      case STAMPS:
         return compose(picture, (Vector) edit.data, new Vector());
      case TEXTS:
         return compose(picture, new Vector(), (Vector) edit.data);
      }
      int[] src = pixels(picture);
      int[] dst = new int[src.length];
      if (edit.kind == ROTATE || edit.kind == MIRROR) {
         int nw = edit.kind == ROTATE && edit.a != 180 ? h : w;
         for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
               int tx = x, ty = y;
               if (edit.kind == MIRROR) {
                  tx = edit.a == 0 ? w - 1 - x : x;
                  ty = edit.a == 0 ? y : h - 1 - y;
               } else if (edit.a == 90) {
                  tx = h - 1 - y;
                  ty = x;
               } else if (edit.a == 180) {
                  tx = w - 1 - x;
                  ty = h - 1 - y;
               } else {
                  tx = y;
                  ty = w - 1 - x;
               }
               dst[ty * nw + tx] = src[y * w + x];
            }
         }
         return toImage(dst, nw, src.length / nw);
      }
      for (int i = 0; i < src.length; i++) {
         int x = i % w, y = i / w;
         int[] rgb = { (src[i] >> 16) & 0xff, (src[i] >> 8) & 0xff, src[i] & 0xff };
         int gray = (rgb[0] * 299 + rgb[1] * 587 + rgb[2] * 114) / 1000;
         int[] out = new int[3];
         for (int c = 0; c < 3; c++) {
            int v = rgb[c];
            switch (edit.kind) {
            case BRIGHTNESS:
               v += edit.a / 2;
               break;
            case CONTRAST:
               v = 128 + (v - 128) * (255 + edit.a) / 255;
               break;
            case SHARPNESS:
               int sum = 0;
               for (int j = -1; j <= 1; j++) {
                  for (int k = -1; k <= 1; k++) {
                     int sx = Math.min(Math.max(x + k, 0), w - 1);
                     int sy = Math.min(Math.max(y + j, 0), h - 1);
                     sum += (src[sy * w + sx] >> (16 - 8 * c)) & 0xff;
                  }
               }
               v = edit.a < 0 ? v + (sum / 9 - v) * -edit.a / 255 : v + (v - sum / 9) * edit.a / 128;
               break;
            case STYLE:
               if (edit.a == 7) {
                  v = gray;
               } else if (edit.a == 8) {
                  v = 255 - v;
               } else if (edit.a == 9) {
                  v = gray + 40 - 30 * c;
               } else if (v > 127) {
                  v = 255 - v;
               }
               break;
            case TINT:
               if (c == edit.a) {
                  v += (255 - v) / 3;
               }
               break;
            }
            out[c] = clamp(v);
         }
         dst[i] = (out[0] << 16) | (out[1] << 8) | out[2];
      }
      return toImage(dst, w, h);
   }
}
