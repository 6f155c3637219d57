/*
 * Receives incoming SMS broadcasts. For every profile whose flag is on in the shared "spauto"
 * preferences, it texts that profile's msgpN reply back to the sender. MainActivity and the
 * settings screens write those flags and texts; this receiver only reads them.
 */
package com.zennotro.autoreply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.gsm.SmsMessage;

public class SmsListenerTTS extends BroadcastReceiver {
    private SharedPreferences preferences;

    /**
     * Fields overwritten on every broadcast. Only the flags decide what is sent.
     */
    Boolean p1 ,  p2 , p3 ;
    String msgBody;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;
            String phoneNumber = null;
            if (bundle != null) {
                try {
                    // The broadcast carries one PDU per message part. After the loop, phoneNumber
                    // holds the sender of the last part decoded. A decoding failure is swallowed,
                    // and the reply step still runs with whatever sender was read.
                    Object[] pdus = (Object[])bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    for (int i=0; i<msgs.length; i++){
                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                        phoneNumber = msgs[i].getOriginatingAddress();
                        msgBody = msgs[i].getMessageBody();

                    }
                }
                catch(Exception e) {

                }
                try {
                    SharedPreferences spauto;
                    spauto = context.getSharedPreferences("spauto", Context.MODE_PRIVATE);
                    p1 = spauto.getBoolean("profile1", false);
                    p2 = spauto.getBoolean("profile2", false);
                    p3= spauto.getBoolean("profile3", false);


                    // Each enabled profile sends its own reply, so two true flags would mean two
                    // texts. MainActivity's toggles normally keep only one flag on.
                    if(p1){
                        String msgp1 =context.getSharedPreferences("spauto", Context.MODE_PRIVATE).getString("msgp1", "");
                        // A missing text comes back as the "" default object itself, which this
                        // check catches, so the built-in message is sent instead.
                        if(msgp1== ""){
                            msgp1="i am bussy i will catch you later . . . auto reply";
                        }
                        // Sends a single-part text with no sent or delivery intents, so the result
                        // is not tracked here.
                        SmsManager.getDefault().sendTextMessage(phoneNumber, null, (""+msgp1), null, null);

                    }
                    if(p2){

                        String msgp2 = context.getSharedPreferences("spauto", Context.MODE_PRIVATE).getString("msgp2", "");
                        if(msgp2== ""){
                            msgp2="i am bussy i will catch you later . . . auto reply";
                        }
                        SmsManager.getDefault().sendTextMessage(phoneNumber, null, (""+msgp2), null, null);



                    }
                    if(p3){

                        String msgp3 = context.getSharedPreferences("spauto", Context.MODE_PRIVATE).getString("msgp3", "");
                        if(msgp3== ""){
                            msgp3="i am bussy i will catch you later . . . auto reply";
                        }
                        SmsManager.getDefault().sendTextMessage(phoneNumber, null, (""+msgp3), null, null);


                    }

        }
        catch (Exception e){ e.printStackTrace(); }

            }
        }
    }
}
