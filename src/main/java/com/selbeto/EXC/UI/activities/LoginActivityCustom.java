/*
 * Collects a user name and password, checks them, and posts them as a JSON login request; a
 * successful reply fills the static Session fields and opens the main screen. The login button
 * calls validateForm, which calls sendLoginRequest only when both fields are non-empty.
 * sendLoginRequest builds its body through buildLoginRequest, and both Volley callbacks end in
 * handleLoginResult, which dismisses the progress dialog and then either shows the error or calls
 * goToMainScreen. Session.ErrorDescription carries error text between them: each failure path sets
 * it before handleLoginResult(false) reads it. The options menu adds language change, exit, about,
 * store page, device ID and a password-guarded device change.
 */
package com.selbeto.EXC.UI.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.ActivationParameters;
import com.selbeto.EXC.Entities.ProgramSession;
import com.selbeto.EXC.Entities.Session;
import com.selbeto.EXC.Entities.User;
import com.selbeto.EXC.Entities.clsLoginInfo;
import com.selbeto.EXC.Services.LogoutService;
import com.selbeto.EXC.almuflehi.R;
import com.google.gson.Gson;

import core.shared.app.api.ApiConfig;
import core.shared.app.utils.CryptoUtils;
import core.shared.app.utils.DateUtils;
import core.shared.app.utils.DialogUtils;
import data.local.prefs.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityCustom  extends AppCompatActivity {

    private EditText userNameEdit;
    private EditText passwordEdit;
    /**
     * Hold the form values read at submit time; buildLoginRequest later overwrites password with
     * its encrypted form, so after a request is sent it no longer holds the typed text.
     */
    String userName;
    String password;
    private ImageView fingerprintImage;
    Dialog progressDialog;
    /**
     * Set true in onCreate and onStart and false in onStop; being static, it can be read without a
     * reference to the activity and reflects the last instance that changed it.
     */
    public static boolean isForeground;
    /**
     * Same object as this, set in onCreate; it is the Context for prefs, device ID and menu
     * dialogs, so those calls rely on onCreate having run.
     */
    LoginActivityCustom activity;
    /**
     * Taken from AppController in onCreate; the device-change confirmation is the only code here
     * that writes to it.
     */
    private SharedPreferences prefs;

    /**
     * Shared end point of both login callbacks; it dismisses the progress dialog that
     * sendLoginRequest showed before anything else. On failure, any error text containing
     * "Password" is replaced by a fixed Arabic credentials message, and other text is shown
     * unchanged: an error text of "Invalid Password" shows the fixed message, while a connection
     * error text appears as given.
     */
    private void handleLoginResult(boolean success)
    {
        progressDialog.dismiss();
        if (success) {
            goToMainScreen();
        }
        else
        {
            DialogUtils.showErrorDialog(LoginActivityCustom.this,
                    Session.ErrorDescription.contains("Password")?"خطأ في بيانات الدخول"
                :Session.ErrorDescription);
        }
    }

    /**
     * Clears old field errors, reads both fields and flags each empty one. When both are empty,
     * both fields get an error, but focus goes to the password field because its check runs second
     * and overwrites focusView. Whenever cancel is true, focusView has been set, so requestFocus
     * has a target; the request is sent only when neither field is empty.
     */
    final void validateForm()
    {
        userNameEdit.setError(null);
        passwordEdit.setError(null);
        // Store values at the time of the login attempt.
        userName = userNameEdit.getText().toString();
        password = passwordEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(userName))
        {
            userNameEdit.setError("الرجاء ادخال اسم المستخدم");
            focusView = userNameEdit;
            cancel = true;
        }

        if(TextUtils.isEmpty(password)) {
            passwordEdit.setError("الرجاء ادخال كلمة المرور");
            focusView = passwordEdit;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            sendLoginRequest();
        }
    }

    /**
     * Builds the JSON body of the login POST. The password is encrypted with CryptoUtils. If one
     * of the listed crypto exceptions is thrown, the stack trace is printed and encryptedPassword
     * keeps its initial value. The user name, password and activation parameters are put into a
     * clsLoginInfo, serialised with Gson and re-parsed into a JSONObject, the type
     * JsonObjectRequest takes. If re-parsing throws, null is returned.
     */
    private JSONObject buildLoginRequest()
    {
        String encryptedPassword = "";
        try {
            encryptedPassword = CryptoUtils.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        // The device ID, together with the phone number, activation code and auth token stored in
        // PrefsHelper, forms the auth parameters of the login body.
        String deviceId = AppController.getDeviceId(activity);

        ActivationParameters param = new ActivationParameters();
        param.setPhoneNumber(PrefsHelper.getInstance(activity).getString("PhoneNumber"));
        param.setDeviceID(deviceId);
        param.setActivationCode(PrefsHelper.getInstance(activity).getString("Code"));
        param.setAuthToken(PrefsHelper.getInstance(activity).getString("AuthToken"));
        Log.i("volley", "encryptedPassword computed");
        // The encrypted value is saved under "Password" and also written back into the password
        // field, so the body built below carries only the encrypted form.
        PrefsHelper.getInstance(LoginActivityCustom.this).putString("Password",encryptedPassword);
        password = encryptedPassword;
        clsLoginInfo loginInfo = new clsLoginInfo();
        loginInfo.setUserName(userName);
        loginInfo.setPassword(password);
        loginInfo.setAuthParam(param);
        // Branch name, file name, public key and the seven PC-info strings are always sent empty,
        // and the client flag is always true from this screen.
        loginInfo.setBranchName("");
        loginInfo.setFileName("");
        String[] pcblank={"","","","","","",""};
        loginInfo.setPCInfo(pcblank);
        loginInfo.setPublicKey("");
        loginInfo.setClient(true);
        Gson gson = new Gson();
        String strRequest = gson.toJson(loginInfo);
        Log.i("volley", "Json Request prepared");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Shows a custom dialog asking for a password and compares the input with the
     * "pass_change_password" value in the default shared preferences. On a match, a second yes/no
     * dialog asks whether to change the device, and only "yes" writes canChangeDevice=true into
     * prefs. The first dialog is dismissed by either button whether or not the input matched, and
     * a mismatch shows no message.
     */
    private void showPasswordConfirmDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.password_confirm_dialog, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.edUser);
        TextView txtTitle = (TextView) mView.findViewById(R.id.txtTitle);
        txtTitle.setText("تأكيد كلمة المرور");
        Button btnYes = (Button) mView.findViewById(R.id.btnYes);
        Button btnNo = (Button) mView.findViewById(R.id.btnNo);

        // The dialog is created and shown before the button listeners are attached, and its final
        // reference is captured so both listeners can dismiss it.
        final AlertDialog alertDialogAndroid =  alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LoginActivityCustom.this);
                String pass = settings.getString("pass_change_password", "");

                if (userInputDialogEditText.getText().toString().equals(pass)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivityCustom.this);
                    builder.setMessage("هل أنت متأكد من تغيير الجهاز ؟");
                    builder.setPositiveButton("نعم",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("canChangeDevice", true).apply();
                        }
                    }).setNegativeButton("لا", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
                alertDialogAndroid.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
    }

    /**
     * Shows the progress dialog, hides the keyboard and queues a POST to the base URL plus "login"
     * under the "login" tag, using the login retry policy with caching off. buildLoginRequest runs
     * as an argument here, so saving and replacing the password happen before the request is
     * queued. Every outcome reaches handleLoginResult, which is what dismisses the progress
     * dialog.
     */
    private void sendLoginRequest(){
        progressDialog.show();
        DialogUtils.hideKeyboard(LoginActivityCustom.this);
        ApiConfig apiConfig = new ApiConfig(this);
        String url = apiConfig.baseUrl+"login";


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, buildLoginRequest(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        // A response without a session object is a failed login.
                        ProgramSession sessionData = gson.fromJson(String.valueOf(response), ProgramSession.class);
                        if (sessionData.getSession() == null) {
                            Session.ErrorDescription = "معذرة حدث خطأ غير متوقع";
                            handleLoginResult(false);
                            return;
                        }

                        // Each field of the returned session is copied into the static Session
                        // fields; the user name comes from the form rather than from the reply.
                        Log.i("volley", "sessionData.getSession(): "+sessionData.getSession());
                        Session.UserName = userName;
                        Session.IsAuthenticated = sessionData.getSession().isIsAuthenticated();
                        Session.Code = sessionData.getSession().getCode();
                        Session.SessionID = sessionData.getSession().getSessionID();
                        Session.Menus = sessionData.getSession().getMenus();
                        Session.UserID = sessionData.getSession().getUserID();
                        Session.ProgramVersion = sessionData.getSession().getProgramVersion();
                        Session.UpdateInstaller = sessionData.getSession().getUpdateInstaller();
                        Session.EBPLibVersion = sessionData.getSession().getEBPLibVersion();
                        Session.IsProgramActivated = sessionData.getSession().isIsProgramActivated();
                        Session.ActivationCode = sessionData.getSession().getActivationCode();
                        Session.ID = sessionData.getSession().getID();
                        Session.MachineID = sessionData.getSession().getMachineID();
                        Session.CreatedUserID = sessionData.getSession().getCreatedUserID();
                        Session.InstallationSerialNo = sessionData.getSession().getInstallationSerialNo();
                        Session.BranchID = sessionData.getSession().getBranchID();
                        Session.Email = sessionData.getSession().getEmail();
                        Session.MobileNumber = sessionData.getSession().getMobileNumber();
                        Session.ClientCode = sessionData.getSession().getClientCode();
                        Session.AuthToken = sessionData.getSession().getAuthToken();
                        Session.BranchName = sessionData.getSession().getBranchName();
                        Session.ClientName = sessionData.getSession().getClientName();
                        Session.UserFPMessage = sessionData.getSession().getUserFPMessage();
                        Session.LastVersionAppSupported = sessionData.getSession().getLastVersionAppSupported();
                        Session.IsEBS = sessionData.getSession().isIsEBS();
                        Session.AppName = sessionData.getSession().getAppName();
                        Session.AppURL = sessionData.getSession().getAppURL();
                        Session.LatestAppVersion = sessionData.getSession().getLatestAppVersion();
                        Session.LatestCompanyAppVersion = sessionData.getSession().getLatestCompanyAppVersion();
                        // Session ID, user ID, client name (as "FullName") and client code (as
                        // "AccountNumber") are persisted; MainActivity reads UserID, FullName and
                        // AccountNumber back under these same keys.
                        PrefsHelper.getInstance(LoginActivityCustom.this).putInt("SessionId", Session.SessionID);
                        PrefsHelper.getInstance(LoginActivityCustom.this).putString("UserID", Session.UserID);
                        PrefsHelper.getInstance(LoginActivityCustom.this).putString("FullName", Session.ClientName);
                        PrefsHelper.getInstance(LoginActivityCustom.this).putString("AccountNumber", Session.ClientCode);

                        // A new User carrying only the session ID is installed. MainActivity
                        // treats a null user as no session, so this must happen before
                        // handleLoginResult(true) opens it.
                        UserSession.setUser(new User());
                        UserSession.getUser().SessionID = Session.SessionID;
                        // Only now that the Session is filled: goToMainScreen saves prefs, starts
                        // LogoutService and the main screen, and finishes this activity.
                        // ActivateActivity is then started as well.
                        handleLoginResult(true);
                        Intent in = new Intent(LoginActivityCustom.this, ActivateActivity.class);
                        in.putExtra("versionUpdated", true);
                        startActivity(in);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // DialogUtils.errorText turns the Volley error into display text; a
                        // NoConnectionError and any other error take the same path to
                        // handleLoginResult(false).
                        Session.ErrorDescription = DialogUtils.errorText(LoginActivityCustom.this, volleyError);
                        if(volleyError instanceof NoConnectionError)
                            handleLoginResult(false);
                        else {
                            handleLoginResult(false);
                        }
                    }
                });

        jsonObjectRequest.setRetryPolicy(AppController.getLoginRetryPolicy());
        jsonObjectRequest.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,"login");
    }

    /**
     * Saves the user name and the current date as "login_time", then starts LogoutService. When
     * this screen was opened with the "InvaildSession" extra, as MainActivity.goToLogin sets it,
     * no new MainActivity is started and finish returns to the one already below. Otherwise
     * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP. This activity finishes in both cases.
     */
    private void goToMainScreen() {

        String date = DateUtils.getCurrentDate();
        Log.d("volley", "start Date: "+date);
        PrefsHelper.getInstance(LoginActivityCustom.this).putString("UserName", userName);
        PrefsHelper.getInstance(LoginActivityCustom.this).putString("login_time", date);
        startService(new Intent(getApplicationContext(), LogoutService.class));

        boolean inValidSession = getIntent().hasExtra("InvaildSession");
        if (!inValidSession) {
            Intent in = new Intent(this, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
        finish();

    }


    /**
     * Back closes every activity of the task with finishAffinity and clears the UserSession user,
     * so a later MainActivity.onCreate finds no user and opens login.
     */
    @Override
    public void onBackPressed() {

        finishAffinity();

        UserSession.setUser(null);
    }

    /**
     * Sets up the layout, progress dialog, a three-image slider and the custom action bar. The
     * user name field is prefilled from the "UserName" pref that goToMainScreen saved at the last
     * successful login, and the fingerprint image is hidden. The login button is the only path
     * into validateForm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // prefs must be assigned here because showPasswordConfirmDialog, reached from the menu,
        // writes to it.
        prefs = AppController.getInstance().getPrefs();
        AppController.getInstance().initialize();
        progressDialog = DialogUtils.createProgressDialog(this);

        ImageSlider imageSlider = (ImageSlider) findViewById(R.id.image_slider);
        ArrayList<SlideModel> slideModels = new ArrayList<>();
        slideModels.add(new SlideModel(R.drawable.back1, true));
        slideModels.add(new SlideModel(R.drawable.back2, true));
        slideModels.add(new SlideModel(R.drawable.back3, true));
        imageSlider.setImageList(slideModels, true);
        imageSlider.setScrollBarFadeDuration(5);

        isForeground = true;

        activity = this;

        userNameEdit = (EditText) findViewById(R.id.ed_user);
        fingerprintImage = (ImageView) findViewById(R.id.img_fingerprint);
        fingerprintImage.setVisibility(View.INVISIBLE);
        userName = PrefsHelper.getInstance(this).getString("UserName","");
        passwordEdit = (EditText) findViewById(R.id.ed_pass);

        userNameEdit.setText(userName);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 validateForm();
             }
         }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    /**
     * Handles the options menu; it returns true for every item, including ids that match no case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        switch (id)
        {
            // The item's title is passed to DialogUtils.changeLanguage as the language choice.
            case R.id.nav_lang: DialogUtils.changeLanguage(this,item.getTitle().toString()); break;
            case R.id.nav_exit: finishAffinity();
                UserSession.setUser(null);
                break;
                case R.id.nav_about:
                    startActivity(new Intent(activity, AboutActivity.class));
                    break;

                // Tries the store app through the market: scheme first and falls back to the web
                // store URL when no activity can handle that scheme.
                case R.id.nav_update_app: final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    break;

                case R.id.nav_deviceid:
                    // The device ID from AppController is passed, with this activity, to
                    // CopyDeviceIdListener.
                    String deviceId = AppController.getDeviceId(activity);
                    if (!deviceId.equals(null)) {

                        c.b.a.a.c_2 infoDialogBuilder = new c.b.a.a.c_2(activity);
                        infoDialogBuilder
                                .b("رقم الجهاز")
                                .a(deviceId)
                                .b(R.color.dialogInfoBackgroundColor)
                                .a(R.drawable.ic_dialog_info, R.color.white)
                                .c(R.color.dialogInfoBackgroundColor)
                                .a("نسخ الرقم")
                                .a(new CopyDeviceIdListener(this, deviceId))
                                .a(true)
                                .d();
                    }
                    else
                        DialogUtils.showMessage(activity, "معذرة حدث خطأ غير متوقع");

                    break;


                // A device change can be enabled only through the password check in
                // showPasswordConfirmDialog.
                case R.id.nav_chnage_device: showPasswordConfirmDialog();
                    break;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0 && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        isForeground = false;
    }


}
