/*
 * Static helpers for UI text and picture file names. They substitute a tag in a string, wrap text
 * into lines by pixel width in the default font with a 200-pixel limit, build and check file names
 * under a 29-character limit, trim spaces, and insertion-sort strings.
 */
package unnamed;

import com.nttdocomo.ui.Font;

import java.util.Enumeration;
import java.util.Vector;

public final class StringUtils {

    /**
     * Replaces only the first span from '<' to the next '>', brackets included. For example,
     * "Saved to <dir>." with "X" gives "Saved to X.". If no such span exists, the text is returned
     * unchanged (null stays null) and the reason is logged.
     */
    public static String replaceTag(String text, String info) {
        int pos1 = 0;
        int pos2 = 0;
        String newText = null;
        if (text != null) {
            newText = text;
            if (newText.length() != 0) {
                pos1 = newText.indexOf("<");
                if (pos1 != -1) {
                    pos2 = newText.indexOf(">", pos1);
                    if (pos2 != -1) {
                        if (pos2 > pos1) {
                            newText = new StringBuffer().append(text.substring(0, pos1)).append(info).append(
                                    text.substring(pos2 + 1)).toString();                       
                        } else {
                            Log.log(Log.UI,"simbol '>' was found before simbol '<'"); 
                        }
                    } else {
                        Log.log(Log.UI,"> does not found"); 
                    }
                } else {
                    Log.log(Log.UI,"< does not found"); 
                }
            } else {
                Log.log(Log.UI,"text - is empty"); 
            }
        } else {
            Log.log(Log.UI,"text is null");
        }

        return newText;

    }

    /**
     * Word wrap: lastSpace remembers the latest space seen, and a line is cut when the width from
     * endI to startI goes over 200 pixels. Null input throws, and empty input yields one empty
     * string.
     */
    public static Vector splitWords(String inputText) {
        int startI = 0;
        int endI = 0;
        int textLength = inputText.length();
        int lastSpace = textLength;
        Vector partsV = new Vector();
        char[] chars = inputText.toCharArray();
        boolean foundPartEnd = true;
        boolean finishSprintWrap = false;

        while (!finishSprintWrap) {
            foundPartEnd = false;
            while (!foundPartEnd) {
                // If the cut falls at lastSpace, that space is left out of both lines.
                if ((startI < textLength) && (chars[startI] == ' ')) {
                    lastSpace = startI;
                }
                int textSize = Font.getDefaultFont().stringWidth(inputText.substring(endI, startI));
                // The remainder is appended as the final line once startI reaches the last
                // character, so a short text becomes a single line.
                if (startI >= textLength - 1) {
                    finishSprintWrap = true;
                    foundPartEnd = true;
                    partsV.addElement(inputText.substring(endI, textLength));
                } else if (textSize > 200) {
                    foundPartEnd = true;
                    // Without a space since the line start, the line ends before the character
                    // that made it too wide, and no character is dropped.
                    int lineEnd = (lastSpace >= endI && lastSpace <= startI) ? lastSpace : startI - 1;
                    partsV.addElement(inputText.substring(endI, lineEnd));
                    // After a cut at a space, the next line starts just past it. Otherwise it
                    // starts at the character that was left out of the cut line.
                    endI = (lineEnd == lastSpace) ? lastSpace + 1 : lineEnd;
                    startI++;
                } else {
                    startI++;
                }
            }

        }
        return partsV;
    }

    /**
     * Breaks without regard to words. The width is measured before the next character is added, so
     * a line can end one character past 200 px. Empty input yields one empty string.
     */
    public static Vector splitByWidth(String inputText) {
        int startI = 0;
        int endI = 0;
        int textLength = inputText.length();
        int idx = endI;
        Vector listOfLines = new Vector();
        boolean foundPartEnd = true;
        boolean finishSprintWrap = false;
        while (!finishSprintWrap) {
            foundPartEnd = false;
            while (!foundPartEnd) {
                if (startI < textLength) {
                    int textSize = Font.getDefaultFont().stringWidth(inputText.substring(endI, startI));
                    startI++;
                    if (textSize >= 200) {
                        foundPartEnd = true;
                        idx = startI;
                    }
                }
                // Checked outside the test above, so empty input ends too.
                if (startI == textLength) {
                    finishSprintWrap = true;
                    foundPartEnd = true;
                    idx = startI;
                }
            }
            // The next line starts where measuring stopped, so each character lands in exactly one
            // line.
            listOfLines.addElement(inputText.substring(endI, idx));
            endI = startI;
            startI = endI;
        }
        return listOfLines;
    }

    /**
     * Returns a name without its extension. If the current name ends in "_" and a nonzero number,
     * that number is incremented with its zero padding kept, so "pic_007" becomes "pic_008".
     * Otherwise a counter from 1 is appended, so "pic" becomes "pic_1" and "pic_0" becomes
     * "pic_0_1". The counter keeps rising until no root + picture folder + name + ext file exists.
     * Null or empty input returns "newName" without any check.
     */
    public static String makeUniqueFileName(String currentFileName, String ext) {
        String fileNameCache = "newName";
        String strRanged = null;
        int Ranged = 0;
        int ind = -1;

        if (currentFileName == null || currentFileName.length() == 0) {
            Log.log(Log.COMMON,"Current file name is empty or null");
        } else {
            String currname = FileSystemUtil.getFileName(currentFileName);
            ind = currname.lastIndexOf('_');
            if (ind != -1) {
                strRanged = currname.substring(ind + 1);
                Ranged = parseIntSafe(strRanged);
                if (Ranged == 0) {
                    strRanged = null;
                }
            }
            do {
                ++Ranged;
                String strFinalRanged = String.valueOf(Ranged);
                if (strRanged == null) {
                    fileNameCache = appendSuffix(currname, strFinalRanged);
                } else {
                    // Pads the counter with zeros to the original digit count; for example,
                    // strRanged "007" with counter 8 gives toail 2, so the result is "008".
                    int toail = strRanged.length() - strFinalRanged.length();
                    if (toail > 0) {
                        for (int i = 0; i < toail; i++) {
                            strFinalRanged = new StringBuffer().append("0").append(strFinalRanged).toString();
                        }
                    }
                    if (ind != -1) {
                        fileNameCache = currname.substring(0, ind);
                    }
                    fileNameCache = appendSuffix(fileNameCache, strFinalRanged);
                }
            } while (FileSystemUtil.fileExists(new StringBuffer().append(FileSystemUtil.getRootOf(currentFileName)).append(
                    FileSystemUtil.getPictureDir(currentFileName)).append(fileNameCache).append(ext).toString()));
        }

        return fileNameCache;
    }

    /**
     * Null or empty names are never reported invalid. The octal escape \042 is the double-quote
     * character.
     */
    public static boolean hasInvalidChars(String filename) {
        String[] invalidChars = {"/", "\\",
            "\042",
            "*", "<", ">",
            ":", "?", "|", "\n"
        };
        if (filename != null && filename.length() > 0) {
            for (int i = 0; i < invalidChars.length; ++i) {
                if (filename.indexOf(invalidChars[i]) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the first character is '~' or '.'. Null or empty names give false.
     */
    public static boolean hasReservedPrefix(String filename) {
        String[] invalidChars = {"~", "."};
        if (filename != null && filename.length() > 0) {
            String currentStr = filename.substring(0, 1);
            for (int i = 0; i < invalidChars.length; ++i) {
                if (currentStr.equals(invalidChars[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only ' ' characters from both ends; tabs stay. Null or empty input gives null, and a
     * string made only of spaces gives "".
     */
    public static String trimSpaces(String in) {
        String out = null;
        if (in != null && in.length() > 0) {
            out = new String(in);
            while (out.startsWith(" ")) {
                out = out.substring(1, out.length());
            }
            while (out.endsWith(" ")) {
                out = out.substring(0, out.length() - 1);
            }
        }
        return out;
    }

    /**
     * True only for a non-empty string made entirely of spaces. Null and "" give false, unlike
     * trimSpaces, which maps "" to null.
     */
    public static boolean isBlank(String value) {
        if (value == null) {
            return false;
        }
        if (value.length() == 0) {
            return false;
        }
        while (value.length() > 0 && value.startsWith(" ")) {
            value = value.substring(1, value.length());
        }
        return value.length() == 0;
    }

    private static String appendSuffix(String filename, String suffix) {
        // Leaves room for '_' plus the suffix within 29 characters. For example, with suffix "12",
        // x is 26, so a 30-character base is cut to 26 and the result is 29 characters long.
        int x = 29 - suffix.length() - 1;
        StringBuffer tempStr = new StringBuffer(filename);
        while (tempStr.length() > x) {
            tempStr.deleteCharAt(tempStr.length() - 1);
        }
        tempStr.append('_');
        tempStr.append(suffix);
        return new String(tempStr);
    }

    /**
     * Any non-numeric text returns 0, the same as "0", so makeUniqueFileName treats both alike.
     */
    private static int parseIntSafe(String s) {
        try {
            int result = Integer.parseInt(s);
            return result;
        } catch (NumberFormatException exception) {
        }
        return 0;
    }

    /**
     * Insertion sort using String.compareTo. A null enumeration returns null. An element that is
     * not a String throws ClassCastException. A string equal to an existing one is placed after
     * it.
     */
    public static Vector sortStrings(Enumeration enumeration) {
        Vector sorted = new Vector();

        if (enumeration == null) {
            return null;
        }
        
        String nextString;
        String compareString;
        boolean insert;
        int size;

        while (enumeration.hasMoreElements()) {
            insert = false;
            nextString = (String) enumeration.nextElement();
            if (sorted.size() <= 0) {
                sorted.addElement(nextString);
            } else {
                size = sorted.size();
                for (int i = 0; !insert && i < size; i++) {
                    compareString = (String) sorted.elementAt(i);
                    if (nextString.compareTo(compareString) < 0) {
                        // Rebuilds the vector with nextString placed just before the first larger
                        // element at index i.
                        Vector v = new Vector(size);                                                
                        for (int j = 0; j < size; j++) {
                            if (i == j) {
                                v.addElement(nextString);
                            }
                            v.addElement(sorted.elementAt(j));
                        }                        
                        sorted = v;
                        insert = true;
                    }
                }
                if (!insert) {
                    sorted.addElement(nextString);
                }
            }
        }
        return sorted;
    }
}
