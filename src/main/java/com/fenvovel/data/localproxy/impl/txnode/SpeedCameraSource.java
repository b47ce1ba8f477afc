package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.localproxy.ByteDataSource;

import java.io.UnsupportedEncodingException;

/**
 * Byte source for speed-camera data around a point. The bytes come from the native engine.
 */
public class SpeedCameraSource implements ByteDataSource {

  private int latitude;
  private int longitude;
  private int radius;

  private byte[] data;

  public SpeedCameraSource() {
  }

  public SpeedCameraSource(int latitude, int longitude, int radius) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.radius = radius;
  }

  /**
   * Returns null until load has run.
   */
  @Override
  public final byte[] getBytes() {
    return data;
  }

  @Override
  public final void load() {
    // The no-argument constructor leaves center and radius at zero, and those zeros are what get
    // passed here.
    data = MicroEngineJNI.getSpeedCameras(latitude, longitude, radius);
  }

  @Override
  public final void release() {
  }

  /**
   * Turns '+' into a space and each run of %xy escapes into bytes decoded in enc. When nothing was
   * decoded it returns s itself, not a copy.
   */
  public static String urlDecode(String s, String enc) throws UnsupportedEncodingException {
    boolean needToChange = false;
    int numChars = s.length();
    StringBuffer sb = new StringBuffer(numChars > 500 ? numChars / 2 : numChars);
    int i = 0;

    if (enc.length() == 0) {
      throw new UnsupportedEncodingException ("URLDecoder: empty string enc parameter");
    }

    char c;
    byte[] bytes = null;
    while (i < numChars) {
      c = s.charAt(i);
      switch (c) {
        case '+':
          sb.append(' ');
          i++;
          needToChange = true;
          break;
        case '%':
            /*
             * Starting with this instance of %, process all
             * consecutive substrings of the form %xy. Each
             * substring %xy will yield a byte. Convert all
             * consecutive  bytes obtained this way to whatever
             * character(s) they represent in the provided
             * encoding.
             */

          try {

            // (numChars-i)/3 is an upper bound for the number
            // of remaining bytes
            if (bytes == null) {
              // Allocated at the first '%' and reused, because any later run has fewer characters
              // left.
              bytes = new byte[(numChars - i) / 3];
            }
            int pos = 0;

            // For example, "%C3%A9" collects two bytes before converting them, so a multi-byte
            // character decodes whole rather than byte by byte.
            while (((i+2) < numChars) &&
                (c=='%')) {
              bytes[pos++] =
                  (byte) Integer.parseInt(s.substring(i+1,i+3),16);
              i+= 3;
              if (i < numChars) {
                c = s.charAt(i);
              }
            }

            // A trailing, incomplete byte encoding such as
            // "%x" will cause an exception to be thrown

            if ((i < numChars) && (c=='%')) {
              throw new IllegalArgumentException(
                  "URLDecoder: Incomplete trailing escape (%) pattern");
            }

            sb.append(new String(bytes, 0, pos, enc));
          } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                "URLDecoder: Illegal hex characters in escape " +
                "(%) pattern - " + String.valueOf(e.getMessage()));
          }
          needToChange = true;
          break;
        default:
          sb.append(c);
          i++;
          break;
      }
    }

    return (needToChange? sb.toString() : s);
  }

}
