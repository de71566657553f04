/*
 * Shows a receipt for the Transfer2 passed as the "transfer" serializable extra, filling
 * ButterKnife-bound views with the transfer fields, the amount in words from NumberToWords, and
 * CompanyInfo details. The floating button starts the save path. prepareSave hides the button and
 * asks for external storage write permission if it is missing. Once permission is granted,
 * directly or through onRequestPermissionsResult, saveScreenshot renders mainView to a timestamped
 * JPEG. shareImage then offers that file through a chooser and finishes the activity.
 */
package com.selbeto.EXC.UI.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.selbeto.EXC.Entities.CompanyInfo;
import com.selbeto.EXC.Entities.Transfer2;
import com.selbeto.EXC.almuflehi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.app.core.util.NumberToWords;
import core.shared.app.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class TransferToAccountActivity extends AppCompatActivity {

    /**
     * These package-visible fields are assigned by TransferToAccountActivity_ViewBinding, not in
     * this class.
     */
    TextView companynameEn;
    TextView companyaddressEn;
    TextView contactEn;
    TextView companynameAr;
    TextView companyaddressAr;
    TextView companycontactAr;
    TextView theCurrentDate;
    TextView EntriId;
    TextView amount;
    TextView amount2;
    TextView currencyName;
    TextView currencyName2;
    TextView amountInWord;
    TextView amountInWord2;
    TextView exchangerAccountName;
    TextView AccountName;
    TextView notes;

    FloatingActionButton fab;
    LinearLayout mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to_account);
        // The bound fields are usable only after this call.
        ButterKnife.bind(this);

        Transfer2 tf = (Transfer2) getIntent().getSerializableExtra("transfer");
        // Without a transfer extra the views keep their layout text, and only the button gets a
        // listener.
        if(tf!=null){
            EntriId.setText(String.valueOf(tf.getEntryID()));
            // The amount is wrapped in hash marks, e.g. an amount printing as 1500 shows as
            // #1500#.
            amount.setText("#"+tf.getAmount()+"#");
            amount2.setText("#"+tf.getAmount()+"#");
            currencyName.setText( tf.getCurrncyName());
            currencyName2.setText( tf.getCurrncyName());
            notes.setText( tf.getNotes());
            AccountName.setText(tf.getAccountName());
            exchangerAccountName.setText(tf.getExchangerAccountName());
            amountInWord.setText(NumberToWords.convert(tf.getAmount()));
            amountInWord2.setText(NumberToWords.convert(tf.getAmount()));
            theCurrentDate.setText(tf.getDateAsString());
            CompanyInfo co=new CompanyInfo(this);
            companyaddressAr.setText(co.getAddressAr());
            companyaddressEn.setText(co.getAddressEn());
            companynameAr.setText(co.getNameAr());
            companynameEn.setText(co.getNameEn());
            contactEn.setText(co.getContactEn());
            companycontactAr.setText(co.getContactAr());
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareSave();

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so only the first grant result decides. On denial the
        // button is shown again so the user can retry.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            saveScreenshot(mainView);
        } else {
            Log.i(
                    "Permission",
                    "SMS permission was NOT granted.");
            fab.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The bitmap takes the view's current size, so the view must already be laid out. The
     * background, or white when there is none, is drawn before the view itself.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable =v.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }
   private void saveScreenshot(View v) {
        Date now = new Date();
        // hh is a 12-hour field without an AM/PM marker, e.g. a capture at 14:05:09 gets the time
        // part 02-05-09. Names go down to the second, and a second file with the same name
        // overwrites the first.
        CharSequence name = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
        try {
            // create bitmap screen capture

            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpeg";
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = captureView(mainView);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                // JPEG quality on the 0–100 scale.
                int quality = 90;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                // Sharing starts only after the stream is flushed and closed, so the file is
                // complete.
                shareImage(imageFile.getPath());

            } catch (Exception e) {
                // A failure while writing shows the button again and the fixed Arabic error
                // dialog.
                e.printStackTrace();
                fab.setVisibility(View.VISIBLE);
                DialogUtils.showMessage(this, "معذرة حدث خطأ غير متوقع");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            fab.setVisibility(View.VISIBLE);
            DialogUtils.showMessage(this, "معذرة حدث خطأ غير متوقع");
        }
    }
    final void prepareSave(){
        // Hidden before capture so the button is not in the image; it shows again when the
        // permission is refused or the save fails.
        fab.setVisibility(View.GONE);
        // Request code 1; onRequestPermissionsResult does not compare against it.
        int REQUEST_CODE_ASK_PERMISSIONS = 1;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_CODE_ASK_PERMISSIONS);
        }else {
            saveScreenshot(mainView);
        }
    }
    private void shareImage(String imagePath) {
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared to cover the external storage path.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        shareIntent.setType("image/*");

        startActivity(Intent.createChooser(shareIntent,"send_to"));
        // The activity closes right after the chooser opens, whether or not the user shares.
        finish();
    }
}
