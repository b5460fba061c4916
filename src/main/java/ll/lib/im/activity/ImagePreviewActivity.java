/*
 * Shows one image before it is sent and returns it as a plain file path. A content uri is first
 * copied into the IM cache through FileUtil.getTempFile, with the GIF flag taken from the
 * resolver's MIME type; any other path is used as given and judged a GIF by its extension.
 * Pressing sure returns the path, the original-size checkbox state and the GIF flag with
 * RESULT_OK. A failed copy shows a toast and ends with RESULT_CANCELED.
 */
package ll.lib.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import ll.lib.R;
import ll.lib.databinding.ActivityImagePreviewBinding;
import ll.lib.im.util.FileUtil;

/**
 * 发送前预览图片. 传入"path"(文件路径或content uri), 确定后返回文件路径"path"、"isOri"、"isGif"
 */
public class ImagePreviewActivity extends FragmentActivity {

    private String path;
    private boolean isGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityImagePreviewBinding binding = ActivityImagePreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        path = getIntent().getStringExtra("path");
        if (path != null && path.startsWith("content://")) {
            // A picked image is copied into the IM cache so a plain file path can be returned.
            Uri uri = Uri.parse(path);
            // Must be set before copyToCache, which picks the .gif or .jpg suffix from it.
            isGif = "image/gif".equals(getContentResolver().getType(uri));
            path = copyToCache(uri);
            if (path == null) {
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        } else if (path != null) {
            // Judged by extension only, so photo.GIF counts as a GIF and photo.png does not.
            isGif = path.toLowerCase(Locale.ROOT).endsWith(".gif");
        }
        Glide.with(this).load(path).into(binding.image);
        binding.buttonSure.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("path", path);
            intent.putExtra("isOri", binding.isOri.isChecked());
            intent.putExtra("isGif", isGif);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Returns the copy's path, or null when it cannot be made.
     */
    private String copyToCache(Uri uri) {
        // The temp file is null when the cache directory cannot take a new file.
        File file = FileUtil.getTempFile(isGif ? FileUtil.FileType.GIF : FileUtil.FileType.IMG);
        if (file == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written copy so no truncated image stays in the cache.
            file.delete();
            return null;
        }
    }
}
