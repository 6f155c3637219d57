/*
 * Settings screen for profile 1. It shows the saved name, SMS reply text and call text from the
 * shared "spauto" preferences and lets the user edit all three. Pressing the button stores them
 * under namep1, msgp1 and callp1 and opens MainActivity, which reads the same keys when it is
 * created. SmsListenerTTS sends msgp1 while profile 1 is on.
 */
package com.zennotro.autoreply;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Profile1setting extends Activity {
    TextView textView2, textView3, textView4;
    EditText editText, editText2, editText3;
    Button button;
    SharedPreferences spauto;
    SharedPreferences.Editor sfeditorauto;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile1setting);

        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button = findViewById(R.id.button);
        editText = findViewById(R.id.editText);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);

        try {

            spauto = getApplicationContext().getSharedPreferences("spauto", MODE_PRIVATE);
            sfeditorauto = spauto.edit();

            // Each key fills both the label and its edit field. For a key that was never saved,
            // getString returns the "" default object itself, so both keep their layout contents.
            if (spauto.getString("namep1", "") != "") {
                textView2.setText(spauto.getString("namep1", ""));
                editText.setText(spauto.getString("namep1", ""));
            }

            if (spauto.getString("msgp1", "") != "") {
                textView3.setText(spauto.getString("msgp1", ""));
                editText2.setText(spauto.getString("msgp1", ""));
            }

            if (spauto.getString("callp1", "") != "") {
                textView4.setText(spauto.getString("callp1", ""));
                editText3.setText(spauto.getString("callp1", ""));
            }


        } catch (Exception E) {
        }



        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three fields must be non-empty. One blank field rejects the whole save and
                // nothing is written. The three keys are then committed together through one
                // editor.
                if (!editText.getText().toString().equals("") && !editText2.getText().toString().equals("") && !editText3.getText().toString().equals("")) {

                    SharedPreferences spauto = getSharedPreferences("spauto", MODE_PRIVATE);
                    SharedPreferences.Editor sfeditorauto = spauto.edit();
                    sfeditorauto.putString("namep1", editText.getText().toString());
                    sfeditorauto.putString("msgp1", editText2.getText().toString());
                    sfeditorauto.putString("callp1", editText3.getText().toString());
                    sfeditorauto.commit();
                    Toast.makeText(getApplicationContext(), "New Setting saved Successfully", Toast.LENGTH_LONG).show();


                    // Starts MainActivity anew rather than going back to an older one, so its
                    // onCreate shows the texts just saved.
                    Intent ij = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(ij);


                } else {
                    Toast.makeText(getApplicationContext(), "All The Field must be filled", Toast.LENGTH_LONG).show();

                }


            }
        });
    }

    /**
     * super finishes this screen, then a fresh MainActivity is started so the home screen is
     * rebuilt from preferences.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }
}
