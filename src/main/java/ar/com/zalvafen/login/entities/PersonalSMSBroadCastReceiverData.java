/*
 * Pairs an incoming OTP message with the listener waiting for it, in whichever order the two
 * arrive. setMessageOTP and initOTPListener each store their argument; if the other side is
 * already held, the listener gets the message at once and both fields are cleared, so one message
 * is delivered to one listener. cleanReceiverData drops both without delivering.
 */
package ar.com.zalvafen.login.entities;

import ar.com.zalvafen.login.interfaces.OTPReceiverListener;

public class PersonalSMSBroadCastReceiverData {

    private static PersonalSMSBroadCastReceiverData personalSMSBroadcastReceiverData;

    private OTPReceiverListener otpReceiverListener;
    private String messageOTP;

    private PersonalSMSBroadCastReceiverData (){}


    /**
     * Creates the shared instance on first call; later calls return that same object.
     */
    public static PersonalSMSBroadCastReceiverData getPersonalSMSBroadcastReceiverData() {
        if (personalSMSBroadcastReceiverData == null)
            personalSMSBroadcastReceiverData = new PersonalSMSBroadCastReceiverData();

        return personalSMSBroadcastReceiverData;
    }

    public void cleanReceiverData() {
        this.otpReceiverListener = null;
        this.messageOTP = null;
    }

    public void initOTPListener(OTPReceiverListener otpReceiverListener){
        this.otpReceiverListener = otpReceiverListener;
        if(messageOTP !=null){
            this.otpReceiverListener.onOTPReceived(messageOTP);
            this.messageOTP = null;
            this.otpReceiverListener = null;
        }
    }

    public void setMessageOTP(String messageOTP) {
        this.messageOTP = messageOTP;
        if(this.otpReceiverListener != null){
            this.otpReceiverListener.onOTPReceived(messageOTP);
            this.otpReceiverListener = null;
            this.messageOTP = null;
        }
    }
}
