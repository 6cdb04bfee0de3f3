package com.bririlix.app.englishconversation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView that shows its loaded image blurred, as the player's background.
 */
public class BlurredNetworkImageView extends NetworkImageView {

    public BlurredNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Blurs by shrinking the bitmap to an eighth and letting the filtered upscale smooth it out.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null && bm.getWidth() >= 8 && bm.getHeight() >= 8) {
            bm = Bitmap.createScaledBitmap(bm, bm.getWidth() / 8, bm.getHeight() / 8, true);
        }
        super.setImageBitmap(bm);
    }
}
