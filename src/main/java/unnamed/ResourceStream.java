package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The stream a bundled resource is read through; resources ship as they are read.
 */
public class ResourceStream extends InputStream {
    private InputStream in;

    public ResourceStream(InputStream in) {
        this.in = in;
    }

    public int read() throws IOException {
        return in.read();
    }

    /**
     * Bulk reads go straight to the wrapped stream; available() and skip are not passed on and
     * keep InputStream's behaviour.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    public void close() throws IOException {
        in.close();
    }
}
