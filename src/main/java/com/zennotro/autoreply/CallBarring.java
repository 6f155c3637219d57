/*
 * Answers a ringing incoming call with an SMS whose text comes from whichever of three saved
 * profile flags is on, and ends the call for the second profile. onReceive narrows phone-state
 * broadcasts to the ringing state, reads flags and messages from the "spauto" preferences, and
 * sends at most one reply, since the sent flag is reset per broadcast and blocks later profiles
 * once one fires. blockCall ends the call through the internal telephony object reached by
 * reflection.
 */
package com.zennotro.autoreply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class CallBarring extends BroadcastReceiver {
    private String number;
    boolean sent = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bn = intent.getExtras();
        String action = intent.getAction();
        if (!action.equals("android.intent.action.PHONE_STATE")) {
            return;
        }
        // Idle and off-hook states return here, so a reply goes out only while the phone rings.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        sent = false;

        try {
            // If anything throws, it is printed, the rest is skipped and sent stays false.
            SharedPreferences sp = context.getSharedPreferences("spauto", Context.MODE_PRIVATE);
            Boolean p1 = sp.getBoolean("profile1", false);
            Boolean p2 = sp.getBoolean("profile2", false);
            Boolean p3 = sp.getBoolean("profile3", false);

            String m1 = sp.getString("callp1", null);
            String m2 = sp.getString("callp2", null);
            String m3 = sp.getString("callp3", null);

            // Profiles are checked in order 1, 2, 3; with profile1 and profile2 both on, only m1
            // is sent and the call is not ended.
            if (p1 && !sent) {
                if (m1 == null) {
                    m1 = "i am bussy i will catch you later . . . auto reply";
                }
                SmsManager.getDefault().sendTextMessage(number, null, "" + m1, null, null);
                sent = true;
            }
            if (p2 && !sent) {
                if (m2 == null) {
                    m2 = "i am bussy i will catch you later . . . auto reply";
                }
                SmsManager.getDefault().sendTextMessage(number, null, "" + m2, null, null);
                // The SMS goes out before the hang-up, and blockCall catches its own exceptions,
                // so sent is still set if ending the call fails.
                blockCall(context, bn);
                sent = true;
            }
            if (p3 && !sent) {
                if (m3 == null) {
                    m3 = "i am bussy i will catch you later . . . auto reply";
                }
                SmsManager.getDefault().sendTextMessage(number, null, "" + m3, null, null);
                sent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void blockCall(Context context, Bundle bn) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // getITelephony is not public, so it is looked up with getDeclaredMethod and made
            // accessible before invoking.
            Method m = tm.getClass().getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm); // Get the internal ITelephony object

            // Hang up through the internal ITelephony
            telephonyService.getClass().getDeclaredMethod("endCall").invoke(telephonyService);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
