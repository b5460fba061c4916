/*
 * Shows one picture full screen from the "uri" extra, which Glide loads whether it is a local path
 * or a web address. The isGif extra, false when absent, makes Glide decode it as an animated GIF.
 */
package ll.lib.im.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import ll.lib.databinding.ActivityPictureViewBinding;

/**
 * 查看大图. "uri"为本地路径或网络地址, "isGif"时按动图加载
 */
public class PictureViewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPictureViewBinding binding = ActivityPictureViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String uri = getIntent().getStringExtra("uri");
        if (getIntent().getBooleanExtra("isGif", false)) {
            Glide.with(this).asGif().load(uri).into(binding.photoview);
        } else {
            Glide.with(this).load(uri).into(binding.photoview);
        }
    }
}
