/*
 * Listens for incoming SMS broadcasts while the activity exists and pulls a one-time code out of
 * each accepted message. Calling setContentView registers the receiver and onDestroy unregisters
 * it, so setContentView has to run before the activity is destroyed. Each decoded message is
 * checked against the sender filter, handed to onMessageAvailable, then scanned for a run of
 * exactly otpDigitCount digits, which goes to onOtpAvailable. Subclasses override those two hooks
 * and can set the sender filter and digit count before messages arrive.
 */
package studio.syrovia.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseSmsReceiverActivity extends BaseActivity {

    /**
     * Matched as a case-insensitive substring of the sender address; null accepts every sender.
     */
    String desiredSenderAddress;
    private int otpDigitCount = 6;

    /**
     * Returns the first run of exactly `digits` digits, or null when there is none; the lookbehind
     * and lookahead reject runs inside longer numbers. With digits 6, "code 123456 ref" yields
     * "123456", while "9876543" alone yields null because no six of its seven digits are bounded
     * by non-digits on both sides.
     */
    public static String extractOtp(String msg, int digits) {
        String otp = null;
        Pattern pattern = Pattern.compile("(?<!\\d)\\d{" + digits + "}(?!\\d)");
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()) {
            otp = matcher.group(0);
        }
        return otp;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                String msgBody = intent.getStringExtra("message");

                SmsMessage[] allMessages;      //array to hold multiple sms
                Bundle intentExtras = intent.getExtras();   //to retrive the message contents

                if (intentExtras != null) {
                    // Each entry is the raw bytes of one SMS part, and each part is decoded and
                    // handled on its own, so a multipart message reaches the hooks once per part.
                    Object[] sms = (Object[]) intentExtras.get("pdus"); // pdus = packet data units
                    allMessages = new SmsMessage[sms.length];

                    for (int i = 0; i < allMessages.length; i++) {
                        allMessages[i] = SmsMessage.createFromPdu((byte[]) sms[i]);
                        if (isSmsFromDesiredSender(allMessages[i])) {

                            String msg = allMessages[i].getMessageBody().toString();
                            // Called for every accepted message, even when no code is found in it.
                            onMessageAvailable(msg);
                            String otp = extractOtp(msg, otpDigitCount);
                            if (otp == null) {
                                continue;
                            } else {
                                //an OTP with the expected digit count was found
                                onOtpAvailable(otp);
                            }
                        }
                    }
                }
            }
        }
    };

    public void startListeningForSms() {
        // registering broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registration happens here, so messages arriving before setContentView are not seen.
        filter.setPriority(18);
        registerReceiver(receiver, filter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        startListeningForSms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * With no filter set, every sender passes; otherwise both strings are lowercased, so a filter
     * of "BANK" accepts a sender "ad-bank".
     */
    private boolean isSmsFromDesiredSender(SmsMessage sms) {

        String smsSenderAddress = sms.getOriginatingAddress();
        if (getDesiredSenderAddress() == null) {
            return true;
        }
        if (smsSenderAddress.toLowerCase().contains(getDesiredSenderAddress().toLowerCase()))
            return true;

        return false;
    }

    public String getDesiredSenderAddress() {
        return desiredSenderAddress;
    }

    public void setDesiredSenderAddress(String desiredSenderAddress) {
        this.desiredSenderAddress = desiredSenderAddress;
    }

    public void onMessageAvailable(String msg) {
        Log.v("SMS msg", "message received");
    }

    public void onOtpAvailable(String otp) {
        Log.v("SMS otp", "otp received");
    }

    public int getOtpDigitCount() {
        return otpDigitCount;
    }

    public void setOtpDigitCount(int otpDigitCount) {
        this.otpDigitCount = otpDigitCount;
    }

}
