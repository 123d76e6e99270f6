/*
 * Builds, in init, the label and path tables and the four list commands of the main screen, and
 * keeps one disabled flag per command id below 128. The item actions are created with only an
 * index, and BorderAction reads its path and label from the arrays that init fills and the getters
 * hand out directly, so init must run before any entry is shown. getSequence filters the fixed
 * UP/DOWN order through isEnabled, so clearCommands and restoreDefaults change what the main
 * screen cycles through. BorderAction calls reset for its None Selected item.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The list commands of the main screen (0 rotation, 3 mirror, 19 borders, 100 image style) and
 * which commands are enabled. The items' actions are RotationAction, MirrorAction, BorderAction and StyleAction.
 */
public final class CommandTable {
   /**
    * Keyed by the command id boxed as a Byte, so a lookup must use a Byte of the same value; an
    * Integer key finds nothing.
    */
   public static final Hashtable entries = new Hashtable();
   private static final String framesFolder = "/a/mobile/system/frames/";
   private static final byte[] fullSequence = { 4, 5, 6, 3, 0, 19, 100 };
   private static final boolean[] disabled = new boolean[128];
   /**
    * init makes one item per index of these tables; index 0 holds -1 and pairs with the None
    * Selected label.
    */
   private static final int[] ids = { -1, 90, 180, 270 };
   private static final int[] values = { -1, 0, 1 };
   private static final int[] commandIds = { -1, 7, 8, 9, 10, 11, 12, 13 };
   private static String[] labels;
   private static String[] valueLabels;
   private static String[] commandLabels;
   private static String[] names;
   private static String[] nameLabels;

   public static void init() {
      labels = new String[ids.length];
      labels[0] = LocalizedStrings.noneSelectedLabel;
      for (int i = 1; i < ids.length; i++) {
         labels[i] = StringUtils.replaceTag(LocalizedStrings.degreesLabel, String.valueOf(ids[i]));
      }
      valueLabels = new String[] { LocalizedStrings.noneSelectedLabel, LocalizedStrings.horizontalLabel, LocalizedStrings.verticalLabel };
      commandLabels = new String[] { LocalizedStrings.noneSelectedLabel, LocalizedStrings.blackAndWhiteLabel, LocalizedStrings.negativeLabel,
            LocalizedStrings.sepiaLabel, LocalizedStrings.solarizeLabel, LocalizedStrings.reddishEffectLabel,
            LocalizedStrings.greenishEffectLabel, LocalizedStrings.bluishEffectLabel };
      // A null listing gives a frame count of zero, leaving only the None Selected item in the
      // borders list.
      Vector frames = StringUtils.sortStrings(FileSystemUtil.listDirectory(framesFolder, "*.png"));
      int frameCount = frames == null ? 0 : frames.size();
      names = new String[frameCount + 1];
      nameLabels = new String[frameCount + 1];
      // BorderAction compares names[index] with noneSelectedLabel, so slot 0 holding the label
      // rather than a path is what makes item 0 reset instead of previewing a frame.
      names[0] = LocalizedStrings.noneSelectedLabel;
      nameLabels[0] = LocalizedStrings.noneSelectedLabel;
      for (int i = 0; i < frameCount; i++) {
         // The full path goes to previewFrame, while the shown label keeps only the file name.
         names[i + 1] = framesFolder + frames.elementAt(i);
         nameLabels[i + 1] = FileSystemUtil.getFileName(names[i + 1]);
      }

      Vector items = new Vector();
      for (int i = 0; i < ids.length; i++) {
         items.addElement(new RotationAction(i));
      }
      entries.put(new Byte((byte) 0), new CommandEntry(LocalizedStrings.rotationLabel, items, (byte) 0));
      items = new Vector();
      for (int i = 0; i < values.length; i++) {
         items.addElement(new MirrorAction(i));
      }
      entries.put(new Byte((byte) 3), new CommandEntry(LocalizedStrings.mirrorMenuLabel, items, (byte) 3));
      items = new Vector();
      for (int i = 0; i < names.length; i++) {
         items.addElement(new BorderAction(i));
      }
      entries.put(new Byte((byte) 19), new CommandEntry(LocalizedStrings.bordersMenuLabel, items, (byte) 19));
      items = new Vector();
      for (int i = 0; i < commandIds.length; i++) {
         items.addElement(new StyleAction(i));
      }
      entries.put(new Byte((byte) 100), new CommandEntry(LocalizedStrings.imageStyleMenuLabel, items, (byte) 100));
   }

   public static int[] getAngles() {
      return ids;
   }

   public static String[] getAngleLabels() {
      return labels;
   }

   public static int[] getValues() {
      return values;
   }

   public static String[] getValueLabels() {
      return valueLabels;
   }

   public static int[] getCommandIds() {
      return commandIds;
   }

   public static String[] getCommandLabels() {
      return commandLabels;
   }

   public static String[] getFramePaths() {
      return names;
   }

   public static String[] getFrameLabels() {
      return nameLabels;
   }

   /**
    * "None Selected": drops the preview of the current list command.
    */
   public static void reset() {
      // Mode 1 drops the document's pending preview and redraws; the history state is then told to
      // bring the controls back.
      Editor.document.setMode((byte) 1);
      Editor.getHistoryState().refresh();
   }

   /**
    * The commands UP and DOWN cycle through on the main screen, without the disabled ones.
    */
   public static byte[] getSequence() {
      // Counts first so the array is exactly sized. For example, after clearCommands, 19 is
      // skipped and the result is {4, 5, 6, 3, 0, 100}.
      int count = 0;
      for (int i = 0; i < fullSequence.length; i++) {
         if (isEnabled(fullSequence[i])) {
            count++;
         }
      }
      byte[] sequence = new byte[count];
      count = 0;
      for (int i = 0; i < fullSequence.length; i++) {
         if (isEnabled(fullSequence[i])) {
            sequence[count++] = fullSequence[i];
         }
      }
      return sequence;
   }

   public static boolean isEnabled(byte command) {
      // A flag stays set until restoreDefaults clears it; the command must lie in 0..127 to index
      // the array.
      return !disabled[command];
   }

   /**
    * The picture is too small: crop, resize, borders, stamps and texts are disabled.
    */
   public static void clearCommands() {
      // Of these ids, only 19 is in fullSequence, so getSequence drops just the borders command
      // from UP/DOWN.
      disabled[2] = true;
      disabled[1] = true;
      disabled[19] = true;
      disabled[21] = true;
      disabled[20] = true;
   }

   public static void restoreDefaults() {
      for (int i = 0; i < disabled.length; i++) {
         disabled[i] = false;
      }
   }
}
