/*
 * Home screen of the auto-reply app. It shows three reply profiles, each with a name, an SMS text
 * and a call text read from the shared "spauto" preferences, plus a toggle that stores whether
 * that profile is on. The profile buttons open the matching settings screens, which write those
 * keys. SmsListenerTTS later reads the profileN flags and msgpN texts. The toggle listeners keep
 * at most one profile on at a time. Ads load on create and are shown when a profile is switched
 * off or when the app is left by pressing back twice.
 */
package com.zennotro.autoreply;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity {

    /**
     * Views numbered by profile: tvp* hold the names, tvfsms* the SMS texts and tvfcall* the call
     * texts, all filled from preferences in onCreate.
     */
    TextView tvp1, tvp2, tvp3, tvfsmsp1, tvfcallp1, tvfsmsp2, tvfcallp2, tvfsmsp3, tvfcallp3;
    Button btnp1, btnp2, btnp3;
    ToggleButton tglp1, tglp2, tglp3;
    /**
     * Handle to the "spauto" file that the settings screens and the SMS receiver also use.
     * sfeditorauto is the one long-lived editor the toggle listeners write through.
     */
    SharedPreferences spauto;
    SharedPreferences.Editor sfeditorauto;
    AdView adView;
    /**
     * Full-screen ad, requested again after every close so that a later show usually has one
     * ready.
     */
    private InterstitialAd mInterstitialAd;





    /**
     * Order matters here: the no-title feature must be requested before setContentView, views can
     * only be found after it, and preferences must be open before labels and toggles are filled
     * and before listeners that read them are attached.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adView = findViewById(R.id.adView);

        // The completion callback is empty, so the banner and interstitial requests below are
        // issued without waiting for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Once the user closes the interstitial, a new one is requested so isLoaded() can be true
        // again at the next toggle-off or exit.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });

        tglp1 = findViewById(R.id.toggleButton);
        tglp2 = findViewById(R.id.toggleButton2);
        tglp3 = findViewById(R.id.toggleButton3);
        btnp1 = findViewById(R.id.buttonp1);
        btnp2 = findViewById(R.id.buttonp2);
        btnp3 = findViewById(R.id.buttonp3);
        tvp1 = findViewById(R.id.tvprofile1);
        tvp2 = findViewById(R.id.tvprofile2);
        tvp3 = findViewById(R.id.tvprofile3);
        tvfsmsp1 = findViewById(R.id.tvtextforsmsp1);
        tvfsmsp2 = findViewById(R.id.tvtextforsmsp2);
        tvfsmsp3 = findViewById(R.id.tvtextforsmsp3);
        tvfcallp1 = findViewById(R.id.tvtextforcallp1);
        tvfcallp2 = findViewById(R.id.tvtextforcallp2);
        tvfcallp3 = findViewById(R.id.tvtextforcallp3);

        // Same file name and mode as the profile screens and SmsListenerTTS, so all of them share
        // one set of keys.
        spauto = getApplicationContext().getSharedPreferences("spauto", MODE_PRIVATE);
        sfeditorauto = spauto.edit();

        // Each stored text is copied in its own try block, so a failure on one key does not skip
        // the rest. A key that was never saved leaves the view with its layout text.
        try {
            if (!spauto.getString("msgp1", null).equals(null)) {
                tvfsmsp1.setText(spauto.getString("msgp1", null));

            }
        } catch (Exception e) {
        }

        try {
            if (!spauto.getString("msgp2", null).equals(null)) {
                tvfsmsp2.setText(spauto.getString("msgp2", null));
            }
        } catch (Exception e) {
        }

        try {
            if (!spauto.getString("msgp3", null).equals(null)) {
                tvfsmsp3.setText(spauto.getString("msgp3", null));
            }
        } catch (Exception e) {
        }

        try {
            if (!spauto.getString("callp1", null).equals(null)) {
                tvfcallp1.setText(spauto.getString("callp1", null));
            }
        } catch (Exception e) {
        }

        try {
            if (!spauto.getString("callp2", null).equals(null)) {
                tvfcallp2.setText(spauto.getString("callp2", null));
            }
        } catch (Exception e) {
        }

        try {
            if (!spauto.getString("callp3", null).equals(null)) {
                tvfcallp3.setText(spauto.getString("callp3", null));
            }
        } catch (Exception e) {
        }
        // For a name that was never saved, getString returns the "" default object itself, so the
        // label keeps its layout text.
        try {
            if (spauto.getString("namep1", "") != "") {
                tvp1.setText(spauto.getString("namep1", ""));

            }
        } catch (Exception ignored) {
        }
        try {
            if (spauto.getString("namep2", "") != "") {
                tvp2.setText(spauto.getString("namep2", null));

            }
        } catch (Exception ignored) {
        }

        try {
            if (spauto.getString("namep3", "") != "") {
                tvp3.setText(spauto.getString("namep3", null));
            }
        } catch (Exception ignored) {

        }

        // Toggles are restored before any listener is attached, so these setChecked calls only set
        // the state and background and write nothing back.
        if (spauto.getBoolean("profile1", false)) {
            tglp1.setBackgroundResource(R.drawable.tgldrivingenablemode);
            tglp1.setChecked(true);
        } else {
            tglp1.setBackgroundResource(R.drawable.tgldrivingdisablemode);
            tglp1.setChecked(false);
        }

        if (spauto.getBoolean("profile2", false)) {
            tglp2.setBackgroundResource(R.drawable.tgldrivingenablemode);
            tglp2.setChecked(true);
        } else {
            tglp2.setBackgroundResource(R.drawable.tgldrivingdisablemode);
            tglp2.setChecked(false);
        }

        if (spauto.getBoolean("profile3", false)) {
            tglp3.setBackgroundResource(R.drawable.tgldrivingenablemode);
            tglp3.setChecked(true);
        } else {
            tglp3.setBackgroundResource(R.drawable.tgldrivingdisablemode);
            tglp3.setChecked(false);
        }

        // Each button opens the settings screen with the same number. That screen saves, then
        // starts this activity again, whose onCreate reloads the texts.
        btnp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Profile1setting.class);
                startActivity(intent);
            }
        });

        btnp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Profile2setting.class);
                startActivity(intent);
            }
        });

        btnp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Profile3setting.class);
                startActivity(intent);
            }
        });

        // Profile 1 may change only while profiles 2 and 3 are both stored off; otherwise the tap
        // is undone and a toast is shown. Example: profile2 is true and the user taps toggle 1 on,
        // so the check fails and toggle 1 is set back to off.
        tglp1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!spauto.getBoolean("profile3", false) && !spauto.getBoolean("profile2", false)) {

                    // Stores the new state through the shared editor. Each branch below writes the
                    // same key again through a fresh editor and sets the matching background.
                    sfeditorauto.putBoolean("profile1", tglp1.isChecked());
                    sfeditorauto.commit();

                    if (isChecked) {

                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();
                        editor_sp.putBoolean("profile1", true);
                        editor_sp.commit();
                        tglp1.setBackgroundResource(R.drawable.tgldrivingenablemode);

                    } else {

                        // Switching off shows an interstitial if one is ready; otherwise only a
                        // log line is written. Either way the off state is still saved.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();
                        editor_sp.putBoolean("profile1", false);
                        editor_sp.commit();
                        tglp1.setBackgroundResource(R.drawable.tgldrivingdisablemode);


                    }
                } else {
                    // The listener is removed before reverting and reattached afterwards, because
                    // setChecked would otherwise call this method again and treat the revert as a
                    // new change.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    Toast.makeText(getApplicationContext(), "You can Select only one Event at time", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same rules as profile 1, except that profiles 1 and 3 must be off before profile 2 may
        // change.
        tglp2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!spauto.getBoolean("profile3", false) && !spauto.getBoolean("profile1", false)) {
                    sfeditorauto.putBoolean("profile2", tglp2.isChecked());
                    sfeditorauto.commit();
                    if (isChecked) {
                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();
                        editor_sp.putBoolean("profile2", true);
                        editor_sp.commit();
                        tglp2.setBackgroundResource(R.drawable.tgldrivingenablemode);

                    } else {
                        // Here the editor is made before the ad check, but the saved value and
                        // background match the other two listeners.
                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                        editor_sp.putBoolean("profile2", false);
                        editor_sp.commit();
                        tglp2.setBackgroundResource(R.drawable.tgldrivingdisablemode);



                    }
                } else {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    Toast.makeText(getApplicationContext(), "You can Select only one Event at time", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same rules as profile 1, except that profiles 1 and 2 must be off before profile 3 may
        // change.
        tglp3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!spauto.getBoolean("profile1", false) && !spauto.getBoolean("profile2", false)) {
                    sfeditorauto.putBoolean("profile3", tglp3.isChecked());
                    sfeditorauto.commit();
                    if (isChecked) {
                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();
                        editor_sp.putBoolean("profile3", true);
                        editor_sp.commit();
                        tglp3.setBackgroundResource(R.drawable.tgldrivingenablemode);

                    } else {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        SharedPreferences.Editor editor_sp = getSharedPreferences("spauto", MODE_PRIVATE).edit();
                        editor_sp.putBoolean("profile3", false);
                        editor_sp.commit();
                        tglp3.setBackgroundResource(R.drawable.tgldrivingdisablemode);


                    }
                } else {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    Toast.makeText(getApplicationContext(), "You can Select only one Event at time", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    /**
     * Shows the interstitial only when it has finished loading and does nothing otherwise.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Back presses counted toward the two-press exit. Only reaching 2 resets it to 0.
     */
    int press= 0;
    /**
     * The first press only shows a toast. The second press starts the home screen instead of
     * finishing this activity, resets the counter and shows an interstitial if one is ready.
     * Example: press goes from 0 to 1 (toast), then from 1 to 2 (home, back to 0).
     */
    public void onBackPressed() {
        try {

            press++;
            if (press == 2) {

                // The home category with FLAG_ACTIVITY_NEW_TASK brings up the launcher while this
                // activity stays in its task.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                press=0;



                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            } else {
                Toast.makeText(getApplicationContext(),"Press again to Exit",Toast.LENGTH_SHORT).show();
    }



        } catch (Exception e) {
        }
    }
}
