/*
 * Shows the Base64 SHA-1 hash of the app's signing key in a text view and offers a Google account
 * chooser. onCreate computes the hash and wires the button. The chooser's result comes back to
 * onActivityResult, which shows the chosen account name, saves it and a registration type in
 * shared preferences, and closes the activity. onReceive shows a campaign parameter when one
 * arrives.
 */
package com.melbenex.mobi.activities;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melbenex.mobi.common.AppKibo;
import com.melbenex.mobi.common.IReceive;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.core.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActSocialNetworksIntegration extends KiboBaseActivity implements IReceive {
    /**
     * Log tag used by getEmailGoogle.
     */
    static final String TAG = "AAA";

    private AppKibo mAppKibo;

    private String mEmail;

    private static final int REQUEST_CODE_EMAIL_GOOGLE = 100;
    private static final int REQUEST_CODE_EMAIL_FACEBOOK = 101;


    private Button mGoogleButton;
    private TextView mTextViewCampainParam;
    TextView mTextViewEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_social_networks_integration);
        mTextViewCampainParam = (TextView) findViewById(R.id.textViewParam);
        mTextViewEmail = (TextView) findViewById(R.id.textView);
        mAppKibo = (AppKibo)getApplicationContext();


        try {

            // Show the Base64 SHA hash of each app signing key
            String packageName = getApplicationContext().getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Every signature is written into the same text view, so with several signing keys
            // only the last hash stays on screen.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps the output and ends it with a line break, so the shown hash
                // carries a trailing newline.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                mTextViewEmail = (TextView) findViewById(R.id.textView);
                mTextViewEmail.setText(keyHash);
                mTextViewEmail.setTextSize(20.0F);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        mGoogleButton = (Button) findViewById(R.id.btn_google);
        mGoogleButton.setOnClickListener(new GoogleClickListener());

    }

    /**
     * Public with a single View parameter, the signature Android requires for click handlers named
     * in layout XML. It only writes a log line.
     */
    public void getEmailGoogle(View view)
    {
        Log.d(TAG, "MyActivity Google");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google request code is handled. A cancelled chooser returns another result code
        // and leaves the screen and preferences unchanged.
        if(requestCode == REQUEST_CODE_EMAIL_GOOGLE && resultCode

                == RESULT_OK){

            // "authAccount" is the key under which AccountManager's chooser returns the selected
            // account name.
            String mail = data.getStringExtra("authAccount");

            mTextViewEmail.setText("Google ="+mail);

            // The account name itself is stored as the registration-done value. apply writes it
            // asynchronously.
            KiboSharedPreferences.getPrefs().edit().putString("kibo_user_registration_done", mail).apply();

            String userRegistrationType = getApplicationContext().getString(R.string.user_registration_type_facebook_id);
            KiboSharedPreferences.getPrefs().edit().putString("kibo_user_registration_type", userRegistrationType).apply();

            // Closing happens only after a successful pick, so a cancelled chooser keeps the user
            // on this screen.
            finish();
        }
    }

    private class GoogleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The system's account chooser, Google accounts only; the choice comes back to
            // onActivityResult.
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, false, null, null, null, null), REQUEST_CODE_EMAIL_GOOGLE);
        }
    }

    @Override
    public void onReceive(String aParam) {
        // A null parameter is ignored, so the previous text stays.
        if (aParam != null) {
            mTextViewCampainParam.setText(aParam);
        }
    }
}
