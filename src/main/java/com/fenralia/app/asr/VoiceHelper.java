package com.fenralia.app.asr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * The voice helper page; it shows the logo of the component that opened it
 * (extra Intent.ACTION_ATTACH_DATA).
 */
public class VoiceHelper extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        setContentView(logo);
        // The image address comes from the launching Intent; Glide ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA)).into(logo);
    }
}
