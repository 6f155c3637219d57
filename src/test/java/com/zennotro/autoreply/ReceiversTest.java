/*
 * Drives the app's receivers with hand-built SMS and phone-state broadcasts on the application
 * context, then idles the main looper so they run. Each test then reads the shadow SmsManager's
 * last sent text. Profiles are set straight in the "spauto" preferences: profileN switches a
 * profile on, and msgpN and callpN hold its SMS and call replies. The last-sent record is cleared
 * before each test, so a missing reply shows as null.
 */
package com.zennotro.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Expected when the enabled profile has no saved SMS reply, as with profile2 in the first
     * test.
     */
    private static final String DEFAULT_REPLY = "i am bussy i will catch you later . . . auto reply";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences spauto = context.getSharedPreferences("spauto", Context.MODE_PRIVATE);

    /** An SMS-DELIVER PDU from the given number, its text in UCS-2. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes, so "5551234" gives 7.
        pdu.write(from.length());
        pdu.write(0x81); // unknown numbering plan
        // An odd digit count is padded with F so the semi-octets fill whole bytes, for example
        // 5551234 becomes 5551234F.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each byte holds two digits, the first in the low nibble: "12" becomes 0x21 and "4F"
            // becomes 0xF4.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00}); // 2026-12-15 10:00:00
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the user data length is in bytes, two per character, so "hello" gives 10.
        pdu.write(text.length);
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }

    private void receiveSms(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED carries its message as an Object array of PDU byte arrays under "pdus";
        // here it holds exactly one.
        sms.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        context.sendBroadcast(sms);
        // Receivers run on the main looper, so without idling the assertions would run before any
        // reply is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void receiveCall(String from) {
        callState(TelephonyManager.EXTRA_STATE_RINGING, from);
    }

    private void callState(String state, String from) {
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        call.putExtra(TelephonyManager.EXTRA_STATE, state);
        call.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, from);
        context.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when no text was sent since the last clear.
     */
    private static ShadowSmsManager.TextSmsParams lastSent() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Before
    public void nothingSentYet() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @Test
    public void smsGetsTheEnabledProfilesReplyOrTheDefault() {
        spauto.edit().putBoolean("profile1", true).putString("msgp1", "driving, later").commit();
        receiveSms("5551234", "hello");
        assertEquals("5551234", lastSent().getDestinationAddress());
        assertEquals("driving, later", lastSent().getText());

        // profile2 has no msgp2 saved, so this checks the fallback to DEFAULT_REPLY.
        spauto.edit().putBoolean("profile1", false).putBoolean("profile2", true).commit();
        receiveSms("5559876", "hi again");
        assertEquals("5559876", lastSent().getDestinationAddress());
        assertEquals(DEFAULT_REPLY, lastSent().getText());
    }

    @Test
    public void eachRingingCallGetsItsProfilesReplyOnce() {
        spauto.edit().putBoolean("profile1", true).putString("callp1", "in a meeting").commit();
        receiveCall("5551111");
        assertEquals("5551111", lastSent().getDestinationAddress());
        assertEquals("in a meeting", lastSent().getText());

        // Calls the @Before method directly so the null check below sees only the off-hook and
        // idle broadcasts.
        nothingSentYet();
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551111");
        callState(TelephonyManager.EXTRA_STATE_IDLE, "5551111");
        assertNull("answering or ending a call sends no second reply", lastSent());

        spauto.edit().putBoolean("profile1", false).putBoolean("profile2", true)
                .putString("callp2", "driving now").commit();
        receiveCall("5552222");
        assertEquals("5552222", lastSent().getDestinationAddress());
        assertEquals("driving now", lastSent().getText());
    }

    @Test
    public void nothingIsSentWhenNoProfileIsOn() {
        // Replies are saved but no profileN is true, so neither receiver may send.
        spauto.edit().putString("msgp1", "sms").putString("callp1", "call").commit();
        receiveSms("5551234", "hello");
        receiveCall("5551111");
        assertNull(lastSent());
    }
}
