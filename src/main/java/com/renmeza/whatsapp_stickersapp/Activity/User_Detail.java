/*
 * Shows the saved name, email and photo from preferences, lets the user pick a new photo from the
 * gallery, and on save writes the fields back before returning to FirstActivity. A picked photo
 * travels from onActivityResult to the save listener through pickedImage, so the stored image
 * changes only when a pick has decoded; otherwise "user_image" keeps its old Base64 value. Both
 * text fields are always rewritten on save, even when empty.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Shows and saves the user's name, email and photo; the photo is picked from the gallery and
 * stored as Base64 under "user_image".
 */
public class User_Detail extends BaseActivity {

    /**
     * Request code sent with the gallery pick and matched in onActivityResult, so results of other
     * requests are ignored.
     */
    static final int PICK_IMAGE = 1;
    EditText nameField, emailField;
    ImageView userImage;
    /**
     * Stays null until a pick decodes; the save listener tests it to decide whether to rewrite
     * "user_image".
     */
    Bitmap pickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        AdManager.initialize(this, "Fail");
        nameField = findViewById(R.id.user_name);
        emailField = findViewById(R.id.email);
        userImage = findViewById(R.id.user_image);
        nameField.setText(prefManager.getString("user_name"));
        emailField.setText(prefManager.getString("user_email"));
        // An empty stored value means no photo has been saved yet, so decoding is skipped and the
        // layout's own image stays.
        if (!prefManager.getString("user_image").equals(""))
            userImage.setImageBitmap(decodeImage(prefManager.getString("user_image")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.putString("user_name", nameField.getText().toString());
                prefManager.putString("user_email", emailField.getText().toString());
                if (pickedImage != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    pickedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    prefManager.putString("user_image", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                }
                // FirstActivity reads the name and email in onCreate, so it is started afresh.
                Intent intent = new Intent(User_Detail.this, FirstActivity.class);
                // If FirstActivity is already in the back stack, the screens above it, this one
                // included, are cleared instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves pickedImage and the shown image as
        // they were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // decodeStream returns null for data it cannot decode; pickedImage then becomes
                // null and the next save leaves the stored photo unchanged.
                pickedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                userImage.setImageBitmap(pickedImage);
            } catch (FileNotFoundException e) {
                // A missing file is only logged; the previous image and pickedImage stay in place.
                e.printStackTrace();
            }
        }
    }
}
