// Stand-in for the premium SMS service that sells the licence (a billing service, not rebuilt).
// MicroEmulator's Connector.open("sms://...") loads this class. It answers unpaid: send throws
// IOException, unless a test's own call to setPaid(true) has made it paid; then it keeps the
// address and text of what was sent for that test to read.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private static boolean paid;
    private static String sentAddress;
    private static String sentText;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static String getSentAddress() {
        return sentAddress;
    }

    public static String getSentText() {
        return sentText;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    /**
     * Ignores the type and always returns a text message, unlike WMA, which rejects unknown types.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        if (!paid) {
            throw new IOException("SMS not charged: the billing service answers unpaid");
        }
        sentAddress = ((Text) message).address;
        sentText = ((Text) message).text;
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        String address;
        String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
