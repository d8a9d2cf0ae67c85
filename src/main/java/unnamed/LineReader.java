package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads the lines of a UTF-8 stream.
 */
public class LineReader {
    private InputStreamReader reader;

    public LineReader(InputStream in) throws UnsupportedEncodingException {
        // Throws UnsupportedEncodingException where the platform lacks UTF-8.
        reader = new InputStreamReader(in, "UTF-8");
    }

    /**
     * Returns the next line without its "\n" or "\r\n", or null at the end of the stream or when
     * it cannot be read.
     */
    public String readLine() {
        StringBuffer line = new StringBuffer();
        try {
            int ch = reader.read();
            // At the end of the stream the reader is closed.
            if (ch == -1) {
                reader.close();
                return null;
            }
            // A last line without "\n" is still returned; an empty line comes back as "", not
            // null.
            for (; ch != -1 && ch != '\n'; ch = reader.read()) {
                // Every "\r" is dropped, not only one before "\n".
                if (ch != '\r') {
                    line.append((char) ch);
                }
            }
        } catch (IOException e) {
            // A read error ends reading the same way as the end of the stream.
            return null;
        }
        return line.toString();
    }
}
