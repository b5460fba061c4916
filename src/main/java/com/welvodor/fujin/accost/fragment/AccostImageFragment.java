/*
 * Manages the single greeting image. When its view is created it fetches the current image.
 * Tapping the image area opens a bottom sheet for camera or gallery, but only when no image exists
 * yet; the chosen source requests permissions and then starts picking through ImageSelectedUtil.
 * The picked file is uploaded, the returned URL is shown, and submit then registers it along with
 * the local file's pixel size. The delete button uses the base class confirmation dialog, and
 * onDel clears the preview.
 */
package com.welvodor.fujin.accost.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.welvodor.fujin.R;
import com.welvodor.fujin.accost.bean.AccostDataReponse;
import com.welvodor.fujin.accost.bean.AddDaShanResponse;
import com.welvodor.fujin.accost.bean.UploadResponse;
import com.welvodor.fujin.utils.ImageSelectedUtil;
import com.welvodor.fujin.view.ScreenBottomDialog;

import java.util.HashMap;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class AccostImageFragment extends AccostFragment implements View.OnClickListener {

    private ScreenBottomDialog headDialgo;
    private ImageSelectedUtil imageSelectedUtil;// 图片选择
    private ImageView imgSel;
    private TextView tvUp;
    private TextView tvDel;
    /**
     * True while an image of this type is known to exist. It is set from fetched data and after a
     * successful submit, and cleared by onDel; while true, new picks are refused.
     */
    private boolean hasImage = false;
    /**
     * Local path of the last picked file, kept so submit can read its dimensions after the upload
     * returns.
     */
    private String uploadPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accostType = 1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accost_image, container, false);
        view.findViewById(R.id.layoutImg).setOnClickListener(this);

        imageSelectedUtil = new ImageSelectedUtil(requireActivity());
        imageSelectedUtil.setOnListener(new ImageSelectedUtil.OnListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void pathReturn(String iconPath, String iconUrl) {
                // Stored before the upload starts because onUpdate only receives the remote URL.
                uploadPath = iconPath;
                uploadFile(iconPath);
            }
        });

        // Bottom sheet with cancel, camera and gallery choices. Its cancel button shares the
        // tv_cancel id with the delete dialog, so both this class and the base class react to that
        // id.
        headDialgo = new ScreenBottomDialog(getContext());
        headDialgo.initView(R.layout.view_person_info_bottom_dialog_change_headimg);
        headDialgo.getInnerView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        headDialgo.getInnerView().findViewById(R.id.tv_camera).setOnClickListener(this);
        headDialgo.getInnerView().findViewById(R.id.tv_picture).setOnClickListener(this);

        imgSel = view.findViewById(R.id.imgsel);
        tvUp = view.findViewById(R.id.tv_up);
        tvDel = view.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(this);
        // Fetched once when the view is created, not on every resume.
        getData();
        return view;
    }

    @Override
    protected void onData(AccostDataReponse.AccostData data) {
        super.onData(data);
        // Null data means no type 1 image exists, so picking is allowed and the delete button is
        // hidden.
        hasImage = data != null;
        if (hasImage) {
            GlideUtil.displayImage(getContext(), data.content, imgSel);
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUpdate(UploadResponse upload) {
        super.onUpdate(upload);
        // The preview shows the uploaded URL before submit runs. If submit fails, the preview
        // stays but hasImage is not set, so another pick is still allowed.
        GlideUtil.displayImage(getContext(), upload.result, imgSel);
        submit(upload.result);
    }

    private void submit(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MySelfInfo.getInstance().getId());
        map.put("type", "1");
        map.put("content", url);
        // Width and height are read from the uploaded local file.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. If the file cannot be
        // decoded, Android sets outWidth to -1, and that value is sent as is.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploadPath, opts);
        map.put("width", String.valueOf(opts.outWidth));
        map.put("height", String.valueOf(opts.outHeight));
        OkHttpHelper.getInstance(getContext()).post(OkHttpHelper.addDashan, map, AddDaShanResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                hasImage = true;
                AddDaShanResponse response = (AddDaShanResponse) object;
                ToastUtil.ShowMsg(getContext(), response.result);
                tvUp.setText("重新上传照片/拍照");
                tvDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.ShowMsg(getContext(), msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the delete dialog's OK and cancel first; the tv_cancel branch
        // below then also closes the bottom sheet.
        super.onClick(v);
        int m = v.getId();
        if (m == R.id.layoutImg) {
            if (hasImage) {
                ToastUtil.ShowMsg(getContext(), "请先删除当前图像");
                return;
            }
            headDialgo.show();
        } else if (m == R.id.tv_cancel) {
            headDialgo.dismiss();
        } else if (m == R.id.tv_camera) {
            // The sheet is dismissed as soon as the request starts, and picking continues in the
            // permission callback.
            getPermission(ImageSelectedUtil.GetImageType.CAMERA);
            headDialgo.dismiss();
        } else if (m == R.id.tv_picture) {
            getPermission(ImageSelectedUtil.GetImageType.STORE);
            headDialgo.dismiss();
        } else if (m == R.id.tv_del) {
            del();
        }
    }

    @Override
    protected void onDel() {
        super.onDel();
        hasImage = false;
        imgSel.setImageDrawable(null);
        tvDel.setVisibility(View.GONE);
        tvUp.setText("上传照片/拍照");
    }

    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results from the hosting activity to the picker.
        imageSelectedUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void getPermission(ImageSelectedUtil.GetImageType getImageType) {
        XXPermissions builder = XXPermissions.with(this);
        // Camera and storage permissions are requested together whichever source was chosen. On
        // Android 13 and above the media read permissions are added; below it the older
        // external-storage read is added.
        builder.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.permission(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            builder.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        builder.unchecked().request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A gallery pick goes ahead with any granted subset, but a camera pick stops if
                // the camera permission itself was not granted.
                if (getImageType == ImageSelectedUtil.GetImageType.CAMERA && !permissions.contains(Manifest.permission.CAMERA)) {
                    return;
                }
                imageSelectedUtil.getPicFrom(getImageType);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // On a permanent denial the library's permission settings screen opens so the user
                // can grant access there; a one-time denial does nothing.
                if (never) {
                    XXPermissions.startPermissionActivity(requireContext(), permissions);
                }
            }
        });
    }
}
