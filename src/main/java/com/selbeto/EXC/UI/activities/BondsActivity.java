/*
 * Shows a printable receipt for a Transfer passed in the intent extra "transfer". ButterKnife
 * binds the views, which are filled from the transfer's fields and from CompanyInfo. Tapping the
 * FAB hides it and checks storage write permission, asking for it with request code 1 if needed.
 * Once permission is available, saveViewAsImage draws mainView into a bitmap, writes it as a JPEG
 * named from the current time, and shares it through a FileProvider chooser before finishing. On
 * denial or a failed save, the FAB is shown again so the user can retry.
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
import com.selbeto.EXC.Entities.Transfer;
import com.selbeto.EXC.almuflehi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.app.core.util.NumberToWords;
import core.shared.app.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class BondsActivity extends AppCompatActivity {


    TextView companynameEn;
    TextView companyaddressEn;
    TextView contactEn;
    TextView companynameAr;
    TextView companyaddressAr;
    TextView companycontactAr;
    TextView theCurrentDate;
    TextView publicNumber;
    TextView amount;

    TextView currencyName;
    TextView amountInWord;
    TextView Commission;
    TextView commissionCurrencyName;
    TextView sourceName;
    TextView targetName;
    TextView receiverName;
    TextView senderName;
    TextView receiptNumber;
    TextView notes;
    FloatingActionButton fab;
    LinearLayout mainView;

    /**
     * The bitmap uses the view's current width and height in ARGB_8888. A view that has not been
     * laid out has size 0, and Bitmap.createBitmap throws IllegalArgumentException for a zero
     * dimension. The background is painted first, or plain white when there is none, so the JPEG
     * has no transparent areas; then the view draws over it.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
            view.draw(canvas);
        return bitmap;
    }

    private void shareFile(String mSavedImageFilePath) {

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app. getUriForFile throws IllegalArgumentException if the file lies
        // outside the paths that provider exposes.
        Uri imageUri = FileProvider.getUriForFile(
                BondsActivity.this,
                getPackageName() + ".provider",
                new File(mSavedImageFilePath));

                Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        // The chooser's title is the literal text "send_to".
        startActivity(Intent.createChooser(shareIntent, "send_to"));
        // The activity closes right after the chooser is launched, so the receipt screen is not
        // shown again when sharing ends.
        finish();
    }

    private void saveViewAsImage(View view) {

        Date now = new Date();
        // The name is built from the current date and time down to the second.
        CharSequence name = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {
            // Saved at the external storage root, named from the date and time plus ".jpeg".
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpeg";

            // Create a bitmap screen capture
            view.setDrawingCacheEnabled(true);
            // The capture always comes from mainView through captureView, whatever view is passed
            // in.
            Bitmap bitmap = captureView(mainView);


            File imageFile = new File(mPath);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                // JPEG quality is on a 0-100 scale; 90 trades some detail for a smaller file.
                int quality = 90;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                // Sharing starts only after the stream has been flushed and closed, so the shared
                // file is complete.
                shareFile(imageFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write shows the FAB again and shows an error message, leaving the
                // activity open for a retry.
                fab.setVisibility(View.VISIBLE);
                DialogUtils.showMessage(this, "معذرة حدث خطأ غير متوقع");
            }

        } catch (Throwable e) {
            e.printStackTrace();
            fab.setVisibility(View.VISIBLE);
            DialogUtils.showMessage(this, "معذرة حدث خطأ غير متوقع");
        }

    }


    final void checkStoragePermission() {
        // The FAB stays hidden on success, because the activity finishes. It comes back only on a
        // failed save or a denied permission.
        fab.setVisibility(View.GONE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {


            // The user's answer arrives in onRequestPermissionsResult, which does not check this
            // request code of 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }

        else {

            saveViewAsImage(mainView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonds);
        // Binding must come after setContentView so the ids can be found. ButterKnife assigns the
        // fields through BondsActivity_ViewBinding.
        ButterKnife.bind(this);


        Transfer transfer = (Transfer) getIntent().getSerializableExtra("transfer");
        // Without a transfer the views keep their layout text, but the FAB still saves and shares
        // the screen.
        if (transfer != null) {
            publicNumber.setText(String.valueOf(transfer.getPublicNumber()));
            // The amount is wrapped in '#' on both sides; an amount that prints as 500 shows as
            // "#500#".
            amount.setText("#" + transfer.getAmount() + "#");
            currencyName.setText(transfer.getCurrencyName());
            // Appending "" turns the number into text. Passing an int to setText would be treated
            // as a string resource id instead.
            Commission.setText(transfer.getCenterCommission() + "");
            commissionCurrencyName.setText(transfer.getCommissionCurrencyName());
            notes.setText(transfer.getNotes());
            senderName.setText(transfer.getSenderName());
            receiverName.setText(transfer.getReceiverName());
            receiptNumber.setText(transfer.getReceiptNumber() + "");
            // The same amount is also written out in words by NumberToWords.convert.
            amountInWord.setText(NumberToWords.convert(transfer.getAmount()));
            sourceName.setText(transfer.getSourceName());
            targetName.setText(transfer.getTargetName());
            theCurrentDate.setText(transfer.getTheCurrentDate() + "");
            CompanyInfo companyInfo=new CompanyInfo(this);
            companyaddressAr.setText(companyInfo.getAddressAr());
            companyaddressEn.setText(companyInfo.getAddressEn());
            companynameAr.setText(companyInfo.getNameAr());
            companynameEn.setText(companyInfo.getNameEn());
            contactEn.setText(companyInfo.getContactEn());
            companycontactAr.setText(companyInfo.getContactAr());






        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkStoragePermission();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked. An empty array, as when the request is cancelled,
        // takes the denied branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            saveViewAsImage(mainView);


        } else {

            Log.i("Permission", "SMS permission was NOT granted.");
            fab.setVisibility(View.VISIBLE);


        }
    }


}
