/*
 * RecyclerView adapter over a list of Payment, in which null entries become progress rows (type 0)
 * and others become payment rows (type 1). For payment rows it sets the title, amount and mobile
 * number, loads a square thumbnail with Glide from userimage/<transactionId>.webp in assets, and
 * opens a detail dialog when the thumbnail is tapped.
 */
package com.renmeza.whatsapp_stickersapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Because the adapter is raw, the bind path casts to BaseViewHolder, which both holder types in
 * createHolder extend.
 */
public class PaymentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list reference is stored as given, so the caller's later changes show up once the
     * adapter is notified.
     */
    private ArrayList<Payment> payments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any type other than 0 or 1, but getItemViewType only ever yields those
        // two.
        return createHolder(parent,viewType);
    }

    public PaymentAdapter(Context context, ArrayList<Payment> payments){
        this.context = context;
        this.payments = payments;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // Progress rows (type 0) have nothing to bind.
        if (holder.getItemViewType() == 1) {

            final Payment payment = payments.get(position);
            PaymentViewHolder viewHolder = (PaymentViewHolder) holder;
            viewHolder.titleView.setText(payment.getTitle());
            // For example, an amount of "150" is shown as "RS. 150".
            viewHolder.amountView.setText("RS. "+payment.getAmount());
            viewHolder.mobileView.setText(""+payment.getMobile());

            String id = payment.getTransactionId();
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/userimage/"+id+".webp"))
                    .into(viewHolder.thumbnail);


            // The listener is reset on each bind and captures this position's payment, so a
            // recycled holder never opens the details of an earlier row.
            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String amountD = payment.getAmount();
                    String titleD = payment.getTitle();
                    String mobileD = payment.getMobile();
                    String idD = payment.getTransactionId();
                    String noteD = payment.getNote();

                    showDetailsDialog(titleD,mobileD,amountD,idD,noteD);
                }
            });
        }
    }

    /**
     * Builds a new dialog on each call. ColorDrawable(0) makes the window background fully
     * transparent, so only the layout's own drawing shows.
     */
    private void showDetailsDialog(String title, String mobile, String amount, String idD, String noteD) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dilog_paisha);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        ImageView photo = (ImageView) dialog.findViewById(R.id.thumbnail);
        ImageView imgBlur = (ImageView) dialog.findViewById(R.id.imgBlur);
        // The same asset image is loaded into both photo and imgBlur.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/userimage/"+idD+".webp"))
                .into(photo);

        Glide.with(context)
                .load(Uri.parse("file:///android_asset/userimage/"+idD+".webp"))
                .into(imgBlur);

        TextView idDT = (TextView) dialog.findViewById(R.id.tvGetTransactionID);
        TextView titleDT = (TextView) dialog.findViewById(R.id.title);
        TextView amountDT = (TextView) dialog.findViewById(R.id.tvGetAmount);
        TextView mobileDT = (TextView) dialog.findViewById(R.id.titlePhone);

        Button btnExit = (Button) dialog.findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();;

            }
        });

        titleDT.setText(""+title);
        mobileDT.setText("Mobile      :  "+mobile);
        amountDT.setText("Amount  :  "+amount);
        idDT.setText("Transaction ID  :  "+noteD);
        dialog.show();
    }



    @Override
    public int getItemCount() {
        return payments.size();
    }

    // 1 marks a payment row, 0 a progress row (null item)
    @Override
    public int getItemViewType(int position) {
        return payments.get(position) != null ? 1 : 0;
    }

    /**
     * The viewType values match those returned by getItemViewType.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.mahiti_recnt_paisha, parent, false));

            case 0:
                return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.display_vadharo, parent, false));
            default:
                return null;
        }
    }

    public class PaymentViewHolder extends BaseViewHolder {
        public TextView mobileView;
        public TextView amountView;
        public TextView titleView;
        public ImageView thumbnail;
        /**
         * Computed in the field initialiser, which runs after super(itemView), so itemView is
         * already set. A 1080 px screen with 16 px padding gives (1080 - 64) / 4 = 254 px.
         */
        private final int imageSize =
                (itemView.getResources().getDisplayMetrics().widthPixels -
                        itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 4;



        public PaymentViewHolder(View itemView) {
            super(itemView);
            mobileView = (TextView) itemView.findViewById(R.id.tvMobileNo);
            amountView = (TextView) itemView.findViewById(R.id.tvAmount);
            titleView = (TextView) itemView.findViewById(R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

            // Both sides are set to imageSize, which makes every thumbnail square.
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            thumbnail.setLayoutParams(params);

            itemView.setTag(itemView);
        }
    }

    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


    /**
     * The common base lets createHolder and bindHolder handle both row kinds through one type.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View v) {
            super(v);
        }
    }
}
