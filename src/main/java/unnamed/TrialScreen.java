/*
 * Tracks a time-limited trial through timestamps in a RecordStore and, once the trial screen is
 * shown, leads the user through buying a licence by SMS. The constructor writes an install time
 * when the store has too few records and sets trialActive from the newest record. showTrialScreen
 * shows the expiry notice, and handleCommand then moves through the price notice to the send. A
 * successful send stores a new time trialDays ahead, closes the store and opens the main menu.
 */
package unnamed;

import com.ndt.presentation.Midlet;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public class TrialScreen extends BaseScreen implements CommandListener {
    
    private String expiredMessage = "   Thời gian dùng thử phần mềm của bạn đã hết.\n   Bạn vui lòng ấn 'tiếp tục' để được hướng dẫn đăng ký bản quyền phần mềm.";
    
    private String priceMessage = "  Giá đăng ký bản quyền phần mềm là 5000 vnd " +
                                    "cho 12 tháng sử dụng.\n   Ấn 'tiếp tục' để gửi tin nhắn đăng ký";
    
    private String waitMessage = "Chờ trong giây lát...";

    private Command continueCommand = new Command("Tiếp tục", 4, 1);

    private Command exitCommand = new Command("Thoát", 7, 2);
    
    private boolean firstVisit = true;
    
    private final String storeName = "NdtMobile";
    
    private int trialDays = 0;

    private int smsPort = -1;
    
    /** This flag indicates whether the user in free trial or not */
    private boolean trialActive = false;

    /** Record store to store trial info */
    private RecordStore registry;

    /** Text to send when user decide to buy the full version */
    public static String smsText = "YOUR_SMS_KEYWORD";
    
    /** Number to send sms to */
    public static String smsNumber = "8585";

    /**
     * Opens or creates the store. With installDateIndex 0, an empty store gets its first timestamp
     * here.
     */
    public TrialScreen(int installDateIndex, int days, int smsType) throws RecordStoreException {
        super(null);
        this.trialDays = days;
        
        registry = RecordStore.openRecordStore(storeName, true);
        
        if (registry.getNumRecords() <= installDateIndex) {
            storeTimestamp(new Date().getTime());
        }
        
        System.out.println("registry.getNumRecords() = " + registry.getNumRecords());
        
        // This is negative when the newest stored time lies in the future, for example after a
        // purchase stored a time trialDays ahead.
        long lifeTime = new Date().getTime() - getInstallDate().getTime();
        
        System.out.println("lifeTime = " + lifeTime);
        
        // The store is closed here only when the trial is inactive; otherwise it stays open for
        // handleCommand to add to and close.
        if (registry.getNumRecords() > installDateIndex && lifeTime >= 0) {
            trialActive = true;
        } else {
            trialActive = false;
            registry.closeRecordStore();
        }
    }
    
    /**
     * Saves the time as decimal digits of milliseconds, the form getInstallDate parses back. Add
     * errors are printed, not thrown.
     */
    private void storeTimestamp(long ts) {
        byte[] bytes = String.valueOf(ts).getBytes();
        try {
            registry.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Object keyTemp = null;
    }
    
    /**
     * MIDP record IDs start at 1, so the record count is the ID of the newest record while no
     * records have been deleted. An empty store throws here.
     */
    public Date getInstallDate() throws RecordStoreException {
        return new Date(Long.parseLong(new String(registry.getRecord(registry.getNumRecords()))));
    }
    
    public boolean isTrialActive() {
        return trialActive;
    }
    
    public void showTrialScreen() {
        setTitle("Bản quyền");
        addCommand(exitCommand);
        addCommand(continueCommand);
        setListener(this);
        setMessage(expiredMessage);
        Midlet.display.setPage(this);
    }

    /**
     * Exit asks the platform to open a page, printing any error, then ends the MIDlet.
     */
    public void handleCommand(Command command, Page screen) {
        if (command == exitCommand) {
            try {
                Midlet.midlet.platformRequest("http://vendor.example");
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            Midlet.midlet.notifyDestroyed();
        } else if (command == continueCommand) {
            // The first continue only swaps in the price notice; later presses send the SMS.
            if (firstVisit) {
                firstVisit = false;
                resetContent();
                setMessage(priceMessage);
                Midlet.display.setPage(this);
            } else {
                resetContent();
                removeCommand(continueCommand);
                setMessage(waitMessage);
                Midlet.display.setPage(this);
                
                try {
                    sendSms(smsText, smsNumber, smsPort);
                    trialActive = false;
                    // 86400000 is one day in milliseconds, so with trialDays 30 the stored time is
                    // 30 days after now.
                    storeTimestamp(new Date().getTime() + 86400000L * trialDays);
                    registry.closeRecordStore();
                    Midlet.display.setPage(new MainMenu(0,0));
                } catch (Exception e) {
                    resetContent();
                    setMessage("Đăng ký không thành công");
                    addCommand(continueCommand);
                    setListener(this);
                    Midlet.display.setPage(this);
                }
            }
        }
    }

    /**
     * Sends a text message via SMS.
     * 
     * @param data
     *            text to send
     * @param phoneNumber
     *            phone number to deliver data
     * @param port
     *            port number to send to, or -1 for none
     */
    private void sendSms(String data, String phoneNumber, int port) throws IOException {
        if (phoneNumber == null || "".equals(phoneNumber.trim())) {
            throw new IllegalArgumentException("Phone number is invalid");
        }

        String address;
        
        if (port != -1) {
            address = new StringBuffer().append("sms://").append(phoneNumber)
                    .append(":").append(port).toString();
        } else {
            address = new StringBuffer().append("sms://").append(phoneNumber).toString();
        }

        TextMessage txtMessage = null;
        MessageConnection smsconn = null;
        
        // An IOException from opening, building or sending propagates to handleCommand, which
        // shows the failure notice.
        smsconn = (MessageConnection) Connector.open(address);

        txtMessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
        txtMessage.setAddress(address);
        txtMessage.setPayloadText(data);
        smsconn.send(txtMessage);
        smsconn.close();
    }

}
