/*
 * Stores strings in a named RMS record store, one string per record, encoded with writeUTF and
 * read back with readUTF. Callers use indexes from 0, which map to record IDs from 1. Each failure
 * is caught inside the method, including a store that could not be opened and stayed null, so
 * errors never reach the caller.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RecordStorage {

    private String name;
    private RecordStore recordStore = null;

    /**
     *
     * @param aName
     *            Name of the record store to open or create.
     */
    public RecordStorage(String aName) {
        name = aName;

        try {
            // Creates the store when it does not exist; a failure leaves recordStore null.
            recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
        }
    }

    public void addRecord(String data) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(byteStream);
            dout.writeUTF(data);
            byte[] rData = byteStream.toByteArray();
            // The record is appended as a new record; a failure is swallowed.
            recordStore.addRecord(rData, 0, rData.length);
        } catch (Exception e) {
        }
    }

    public boolean isEmpty() {
        try {
            if (recordStore.getNumRecords() <= 0) {
                return true;
            }
        } catch (Exception e) {
            // A store that cannot be queried counts as empty.
            return true;
        }
        return false;
    }

    public String getRecord(int recordIndex) {

        String res;
        try {
            // readUTF reads back the length prefix and text written by writeUTF
            res = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(recordIndex + 1)))
                    .readUTF();
        } catch (Exception e) {
            // A missing record or a failed read returns null.
            return null;
        }
        return res;

    }

    /**
     * recordIndex maps to record ID recordIndex + 1, as in getRecord. An index out of range is
     * caught and printed.
     */
    public void setRecord(String res, int recordIndex) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(byteStream);
            dout.writeUTF(res);
            byte[] rData = byteStream.toByteArray();
            recordStore.setRecord(recordIndex + 1, rData, 0, rData.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
