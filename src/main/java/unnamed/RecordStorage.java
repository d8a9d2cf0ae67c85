package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordStorage {

    private String name;
    private RecordStore recordStore = null;
    private int[] recordIds;

    /**
     *
     * @param aName
     *            Name of the record store to open or create.
     */
    public RecordStorage(String aName) {
        name = aName;

        try {
            // If opening fails, recordStore stays null. addRecord then does nothing, isEmpty
            // returns true and getRecord returns null, because each catches the exception.
            recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
        }
    }

    public void addRecord(String data) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(byteStream);
            // writeUTF writes a two-byte length prefix before the text.
            dout.writeUTF(data);
            byte[] rData = byteStream.toByteArray();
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
            return true;
        }
        return false;
    }

    /**
     * recordIndex is zero-based and maps to record ID recordIndex + 1, so index 0 reads ID 1.
     */
    public String getRecord(int recordIndex) {

        String res;
        try {
            // Skip the two-byte length prefix written by writeUTF
            res = new String(recordStore.getRecord(recordIndex + 1))
                    .substring(2);
        } catch (Exception e) {
            return null;
        }
        return res;

    }

    /**
     * recordIndex is a position in enumeration order, not a record ID. Without a comparator that
     * order is set by the platform. An index out of range is caught and printed.
     */
    public void setRecord(String res, int recordIndex) {
        try {
            RecordEnumeration renum = recordStore.enumerateRecords(null, null, false);
            recordIds = new int[renum.numRecords()];
            for (int i = 0; i < recordIds.length; i++) {
                recordIds[i] = renum.nextRecordId();
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(byteStream);
            dout.writeUTF(res);
            byte[] rData = byteStream.toByteArray();
            recordStore.setRecord(recordIds[recordIndex], rData, 0, rData.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
