package com.renmeza.whatsapp_stickersapp.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

public class PaisaUpado_Home extends BaseActivity implements View.OnClickListener {
    ImageView backButton, userImage;
    EditText emailField, nameField, amountField, contactField;
    ImageView getPayment;
    int selectedAmount = 0;
    int requiredCoins = 0;
    Dialog dialog;
    LinearLayout mainLayout, mainLayout1, mainLayout2, mainLayout3, mainLayout4, mainLayout5;
    com.renmeza.whatsapp_stickersapp.AppPreferences prefStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_paisa);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(PaisaUpado_Home.this, "Fail");
        prefStore = new com.renmeza.whatsapp_stickersapp.AppPreferences(this);

        RelativeLayout banner_container = findViewById(R.id.banner_container);
        AdManager2.loadNativeBannerAd(PaisaUpado_Home.this, banner_container);
        RelativeLayout NativeBannerAdContainer = findViewById(R.id.NativeBannerAdContainer);
        AdManager2.loadLargeBannerAd(PaisaUpado_Home.this, NativeBannerAdContainer);
        RelativeLayout NativeBannerAdContainer1 = findViewById(R.id.NativeBannerAdContainer1);
        AdManager2.loadLargeBannerAd(PaisaUpado_Home.this, NativeBannerAdContainer1);

        backButton = findViewById(R.id.back);
        mainLayout = findViewById(R.id.card_view);
        mainLayout1 = findViewById(R.id.card_view1);
        mainLayout2 = findViewById(R.id.card_view2);
        mainLayout3 = findViewById(R.id.card_view3);
        mainLayout4 = findViewById(R.id.card_view4);
        mainLayout5 = findViewById(R.id.card_view5);

        mainLayout.setOnClickListener(this);
        mainLayout1.setOnClickListener(this);
        mainLayout2.setOnClickListener(this);
        mainLayout3.setOnClickListener(this);
        mainLayout4.setOnClickListener(this);
        mainLayout5.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultDate) {
        super.onActivityResult(requestCode, resultCode, resultDate);
    }

    private void showPaymentDialog(int amount, Boolean in_dollar) {
        selectedAmount = amount;
        if (prefStore.getInt("reward_coins", 0) >= requiredCoins) {
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();
            userImage = dialog.findViewById(R.id.user_image);
            emailField = dialog.findViewById(R.id.email_id);
            nameField = dialog.findViewById(R.id.user_name);
            amountField = dialog.findViewById(R.id.amount);
            contactField = dialog.findViewById(R.id.contact_number);
            getPayment = dialog.findViewById(R.id.get_payment);
            getPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contactField.getText().toString().equals("") || contactField.getText().toString().equals(null))
                        Toast.makeText(PaisaUpado_Home.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                    else {
                        dialog.dismiss();
                        final ProgressDialog pdialog = new ProgressDialog(PaisaUpado_Home.this);
                        pdialog.setMessage("Please Wait");
                        pdialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pdialog.dismiss();
                                showPaymentSuccess(in_dollar);
                            }
                        }, 3000);
                    }
                }
            });
            if (prefStore.getString("user_image").equals("") || prefStore.getString("user_image").equals(null)) {
            } else
                userImage.setImageBitmap(decodeImage(prefStore.getString("user_image")));
            nameField.setText(prefStore.getString("user_name"));
            emailField.setText(prefStore.getString("user_email"));
            if(in_dollar)
            amountField.setText(String.valueOf(selectedAmount) + " $");
            else
                amountField.setText(String.valueOf(selectedAmount) + " ₹");
        } else {
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.bjp_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            LinearLayout btn = dialog.findViewById(R.id.dialog_btn);
            ImageView statusImage = dialog.findViewById(R.id.dialog_image);
            TextView statusTitle = dialog.findViewById(R.id.dialog_title);
            TextView statusMessage = dialog.findViewById(R.id.reward_text);
            statusImage.setImageResource(R.drawable.paisa_fail);
            statusTitle.setText("Sorry");
            statusMessage.setText("You have not enough coins");

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    private void showPaymentSuccess(Boolean in_dollar) {
        int coins = prefStore.getInt("reward_coins", 0);
        coins = coins - requiredCoins;
        prefStore.putInt("reward_coins", coins);
        dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        LinearLayout btn = dialog.findViewById(R.id.dialog_btn);
        ImageView statusImage = dialog.findViewById(R.id.dialog_image);
        TextView statusTitle = dialog.findViewById(R.id.dialog_title);
        TextView statusMessage = dialog.findViewById(R.id.reward_text);
        statusImage.setImageResource(R.drawable.bhajp);
        statusTitle.setText("Congretulations");
        if(in_dollar)
        statusMessage.setText("You are going to receive " + String.valueOf(selectedAmount) + "$ in 2 business days");
        else
            statusMessage.setText("You are going to receive " + String.valueOf(selectedAmount) + "₹ in 2 business days");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.card_view:
                requiredCoins = 50000;
                showPaymentDialog(700,false);
                break;
            case R.id.card_view1:
                requiredCoins = 35000;
                showPaymentDialog(400,false);
                break;
            case R.id.card_view2:
                requiredCoins = 25000;
                showPaymentDialog(300,false);
                break;
            case R.id.card_view3:
                requiredCoins = 20000;
                showPaymentDialog(250,false);
                break;
            case R.id.card_view4:
                requiredCoins = 15000;
                showPaymentDialog(150,false);
                break;
            case R.id.card_view5:
                requiredCoins = 10000;
                showPaymentDialog(100,false);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }

    }

}
