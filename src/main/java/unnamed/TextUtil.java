/*
 * Breaks strings for display: split cuts on one delimiter character, and wrapText lays text into
 * lines that fit pixel widths measured with an LCDUI Font. wrapText splits at newlines itself and
 * passes each over-wide line to wrapLine, which appends pieces to a shared ObjectList; once the
 * line cap is reached, truncate shortens the last kept line with an ellipsis.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextUtil {

  /**
   * Cuts at every delim and keeps empty pieces: "a,,b" gives a, an empty string and b, and "a,"
   * gives a and an empty string; text without delim comes back alone in a one-element array.
   */
  public static String[] split(String string, char delim) {
    String[] array;
    int oldpos = 0;
    int pos = 0;
    ObjectList list = null;
    char[] tmp = string.toCharArray();
    while(pos < tmp.length) {
      if(tmp[pos] == delim) {
        if(list == null) {
          list = new ObjectList();
        }
        list.add(new String(tmp, oldpos, pos - oldpos));
        oldpos = pos + 1;
      }
      pos++;
    }
    if(list == null){
        return new String[]{string};
    }
    list.add(new String(tmp, oldpos, tmp.length - oldpos));
    array = new String[list.size()];
    return (String[]) list.toArray(array);
  }


  public static String[] wrap(String string, Font font,
                              int width, int nextWidth) {
    // A cap of Integer.MAX_VALUE lines means no practical limit, so no ellipsis is added.
    return wrapText(string, font, width, nextWidth, Integer.MAX_VALUE, null, 0);
  }


  /**
   * width is the first line's width and nextWidth that of every later line; a non-positive width
   * returns the text unwrapped.
   */
  public static String[] wrapText(String string, Font font,
                                  int width, int nextWidth, int maxLines, String ellipsis,
                                  int truncateMode) {
    if (((width <= 0) || (nextWidth <= 0))) {
      return new String[]{string};
    }
    boolean hasNewline = string.indexOf('\n') != -1;
    int textWidth = font.stringWidth(string);
    // Text that fits within width and holds no newline is returned as a single unchanged line.
    if ((textWidth <= width) && !hasNewline) {
      return new String[]{string};
    }
    ObjectList vector = new ObjectList();
    if (hasNewline) {
      char[] chars = string.toCharArray();
      int lineStart = 0;
      char ch = ' ';
      int lineCount = 0;
      // Each logical line ends at '\n', at a "\r\n" pair or at the last character; the first is
      // measured against width and every later one against nextWidth.
      for (int pos = 0; pos < chars.length; pos++) {
        ch = chars[pos];
        int crlf = (((ch == '\r') && (pos < (chars.length - 1)) && (chars[pos + 1] == '\n'))) ? 1 : 0;
        if (((ch == '\n') || (pos == (chars.length - 1)) || (crlf != 0))) {
          lineCount++;
          String temp = null;
          if ((pos == (chars.length - 1)) && (ch != '\n'))
            temp = new String(chars, lineStart, pos + 1 - lineStart);
          else
            temp = new String(chars, lineStart, pos - lineStart);
          int lineWidth = font.stringWidth(temp);
          if (lineWidth <= width) {
            vector.add(temp);
            if (vector.size() == maxLines)
              break;
          }
          else
            wrapLine(temp, font, lineWidth, width, nextWidth, vector, maxLines, truncateMode);
          if (crlf != 0)
            pos++;
          lineStart = pos + 1;
          width = nextWidth;
        }
      }
      // Text with more than one line that ends in a newline or carriage return gets a trailing
      // empty line, unless the cap is already full.
      if (((lineCount > 1) && ((ch == '\n') || (ch == '\r')) && vector.size() != maxLines)) {
        vector.add("");
      }
    }
    else
      wrapLine(string, font, textWidth, width, nextWidth, vector, maxLines, truncateMode);
    // Once the cap is reached, the last kept line is shortened to fit with the ellipsis ("..."
    // when none is given) and any lines beyond the cap are dropped.
    if (vector.size() >= maxLines) {
      String lastLine = (String) (vector.get(maxLines - 1));
      if (ellipsis == null)
        ellipsis = "...";
      // Truncation measures against width, which is nextWidth once a newline has been seen.
      vector.set(maxLines - 1, truncate(lastLine, font, width, ellipsis, truncateMode));
      for (; vector.size() > maxLines; vector.remove(vector.size() - 1))
        ;
    }
    return ((String[])vector.toArray(new String[vector.size()]));
  }


  public static void wrapLine(String text, Font font, int textWidth,
                              int width, int nextWidth, ObjectList vector, int maxLines, int truncateMode) {
    // With front truncation and a one-line cap the whole text is kept as one line, leaving
    // truncate to cut its start.
    if (truncateMode == 1 && maxLines == 1) {
      vector.add(text);
      return;
    }
    int lastIndex = maxLines - 1;
    char[] chars = text.toCharArray();
    int lineStart = 0;
    int lastSpace = -1;
    int widthAtSpace = 0;
    int lineWidth = 0;
    // Char widths are summed per line and a break happens once the sum reaches width. With
    // 10-pixel chars and width 30, "ab cd" breaks at the space into ab and cd, and "abcd" breaks
    // hard into ab and cd.
    for (int pos = 0; pos < chars.length; pos++) {
      char ch = chars[pos];
      lineWidth += font.charWidth(ch);
      if ((ch == '\n')) {
        vector.add(new String(chars, lineStart, pos - lineStart));
        lastSpace = -1;
        // The next line starts after the break; the loop's increment moves pos there.
        lineStart = pos + 1;
        lineWidth = 0;
        width = nextWidth;
      }
      else if (((lineWidth >= width) && (pos > 0))) {
        // When only the last allowed line remains, all the rest of the text goes into it unbroken
        // for the caller to truncate.
        if (vector.size() == lastIndex) {
          vector.add(new String(chars, lineStart, chars.length - lineStart));
          break;
        }
        if ((ch == ' ' || ch == '\t')) {
          String segment = new String(chars, lineStart, pos - lineStart);
          // If the measured segment is wider than the summed char widths, the break falls back to
          // the earlier space.
          if (((lastSpace != -1) && (font.stringWidth(segment) > lineWidth))) {
            if ((pos > lineStart + 1))
              pos--;
            vector.add(new String(chars, lineStart, lastSpace - lineStart));
            lineStart = lastSpace;
            lineWidth -= widthAtSpace;
            lastSpace = pos;
            widthAtSpace = lineWidth;
          }
          else {
            vector.add(segment);
            lineStart = pos + 1;
            lineWidth = 0;
            lastSpace = -1;
          }
        }
        else if (lastSpace == -1) {
          // No space on this line, so it breaks before the current char, which starts the next
          // line.
          vector.add(new String(chars, lineStart, pos - lineStart));
          lineStart = pos;
          lineWidth = font.charWidth(chars[pos]);
        }
        else {
          // Breaks at the last space and drops it; widthAtSpace includes that space, so what
          // remains is the width of the chars after it.
          lineWidth -= widthAtSpace;
          vector.add(new String(chars, lineStart, lastSpace - lineStart));
          lineStart = lastSpace + 1;
          lastSpace = -1;
        }
        width = nextWidth;
      }
      else if (ch == ' ' || ch == '\t') {
        lastSpace = pos;
        widthAtSpace = lineWidth;
      }
    }
    if (vector.size() != maxLines) {
      vector.add(new String(chars, lineStart, chars.length - lineStart));
    }
  }


  /**
   * Mode 0 trims chars from the end and appends the ellipsis; mode 1 trims from the start and
   * prepends it. With 10-pixel chars, width 50 and a 30-pixel "...", "abcdef" becomes "ab...". A
   * width narrower than the ellipsis returns only the ellipsis, shortened the same way.
   */
  private static String truncate(String text, Font font, int width,
                                 String ellipsis, int mode) {
    try {
      int ellipsisWidth = font.stringWidth(ellipsis);
      int textWidth = font.stringWidth(text);
      int totalWidth = textWidth + ellipsisWidth;
      if (width < ellipsisWidth) {
        String shortEllipsis = ellipsis;
        for (; ellipsisWidth > width; ellipsisWidth = font.stringWidth(shortEllipsis)) {
          if (mode == 0)
            shortEllipsis = shortEllipsis.substring(0, shortEllipsis.length() - 1);
          else if (mode ==1)
            shortEllipsis = shortEllipsis.substring(1);
        }
       return shortEllipsis;
      }
      if (textWidth <= width) {
        return text;
      }
      String shortText = text;
      for (; totalWidth > width; totalWidth = textWidth + ellipsisWidth) {
        if (mode == 0)
          shortText = shortText.substring(0, shortText.length() - 1);
        else if (mode ==1)
          shortText = shortText.substring(1);
        textWidth = font.stringWidth(shortText);
      }

      if (mode == 0)
        return shortText+ellipsis;
      else
        return ellipsis+shortText;

    }
    catch (ArrayIndexOutOfBoundsException e) {
      return "";
    }
  }
}
