/*
 * Collects a written problem description plus optional photos and submits them as feedback. Photos
 * come from an image-picker grid, opened after a storage-permission request, or are edited in a
 * preview screen. Both screens hand back their full resulting list to onActivityResult, which
 * refills photoList and sets the adapter's showAll flag. On submit, photos are uploaded one at a
 * time through a callback chain driven by the shared position counter, and each returned path is
 * collected in picUrl. feedback then sends the description and the joined paths; with no photos it
 * is called at once with picUrl null.
 */
package com.ralberel.ShouJiShopkeeper.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewActivity;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.adapter.PhotoSelectAdapter;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.utils.BitmapUtils;
import com.ralberel.ShouJiShopkeeper.utils.StringUtils;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtDesc)
    TextView edtDesc;

    @BindView(R.id.gvPic)
    GridView gvPic;

    /**
     * Grid adapter over photoList; its showAll flag decides whether cell 0 acts as the picker
     * entry or holds the first photo, and the click handler below shifts indexes to match.
     */
    PhotoSelectAdapter photoAdapter = null;

    /**
     * Request codes: the two photo codes tell the picker and preview results apart in
     * onActivityResult, and CODE_FILE tags the storage-permission request.
     */
    private final static int PHOTO_PREVIEW_CODE = 100;
    private final static int PHOTO_SELECT_CODE = 200;
    private final static int CODE_FILE = 300;

    /**
     * Shared by the adapter, the picker and preview intents and the upload chain; it is cleared
     * and refilled in place rather than replaced, followed by notifyDataSetChanged.
     */
    ArrayList<ImageItem> photoList = new ArrayList<>();


    /**
     * Uploaded image paths for the current submit, or null when the submit carries no photos.
     */
    List<String> picUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        photoAdapter = new PhotoSelectAdapter(this, photoList);
        gvPic.setAdapter(photoAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (photoAdapter.showAll == false && position == 0) {//判断是否自己处理单击事件
                    selectPic();
                } else {//其他事件ImagePreviewActivity
                    Intent intent = new Intent(AdviceActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("extra_image_items", photoList);
                    // With the picker cell present, grid positions run one ahead of list indexes:
                    // tapping position 2 previews photoList index 1. With showAll true the
                    // position is used as is.
                    intent.putExtra("selected_image_position", photoAdapter.showAll ? position : position - 1);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, PHOTO_PREVIEW_CODE);
                }
            }
        });
    }


    void selectPic() {
        // The picker opens only after READ_EXTERNAL_STORAGE is granted; a denial only shows a
        // toast asking the user to enable it in settings.
        AndPermission.with(AdviceActivity.this)
                .requestCode(CODE_FILE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        Intent intent = new Intent(AdviceActivity.this, ImageGridActivity.class);
                        // The current selection is passed in so the picker can start from it; its
                        // result replaces photoList completely.
                        intent.putExtra("IMAGES", photoList);
                        startActivityForResult(intent, PHOTO_SELECT_CODE);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showToast(AdviceActivity.this, "请前往设置开启读取本地文件的权限");
                    }
                }).start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004: image picker result code for returned items
        if (resultCode == 1004) {
            // The data null check and the requestCode check keep unrelated results from clearing
            // the list.
            if (data != null && (requestCode == PHOTO_SELECT_CODE || requestCode == PHOTO_PREVIEW_CODE)) {
                photoList.clear();

                ArrayList<ImageItem> ll = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                photoList.addAll(ll);
                // showAll is true only at exactly three photos, which removes the picker entry
                // from cell 0. Any other count, including zero, keeps it.
                if (photoList.size() == 3) {
                    photoAdapter.showAll = true;

                } else {
                    photoAdapter.showAll = false;
                }
                photoAdapter.notifyDataSetChanged();
            }

        }
    }


    @OnClick(R.id.btnSubmit)
    void btnSubmit() {
        String desc = edtDesc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(this, "请填写您遇到的问题");
            return;
        }

        // The loading dialog stays up until feedback's callback hides it, including across every
        // photo upload.
        showLoading("提交中", "提交成功", "提交失败");

        // position and picUrl are reset on every submit, so a second submit does not reuse paths
        // from an earlier upload, also when the photos have since been removed.
        if (photoList.size() != 0) {
            position = 0;
            picUrl = new ArrayList<>();
            uploadPic();
        } else {
            picUrl = null;
            feedback();
        }


    }


    /**
     * Index of the next photo to upload. It is valid only while an upload chain runs, and
     * btnSubmit resets it to 0 before starting one.
     */
    int position = 0;

    public void uploadPic() {
        // Each photo is compressed first, and the compressed file is what gets uploaded.
        File file = new File(BitmapUtils.compressImage(photoList.get(position).path));
        APIManager.getInstance().uploadSinglePic(this, file, new APIManager.APIManagerInterface.common_upload() {
            @Override
            public void onCallback(Context cxt, String result) throws BrokenBarrierException, InterruptedException, JSONException {
                if (result != null) {

                    JSONObject jsonObject = new JSONObject(result);
                    String path = jsonObject.getString("data");
                    picUrl.add(path);

                    // Trace with two photos: upload index 0, then position is 1 and 1 < 2, so
                    // index 1 is uploaded; then position is 2, so feedback runs with two paths.
                    position++;

                    if (position < photoList.size()) {
                        uploadPic();
                    } else {
                        feedback();
                    }
                }
            }
        });


    }

    public void feedback() {
        Log.e("logger === ", "" + (picUrl == null ? 0 : picUrl.size()));
        // Stays empty when there are no photos, so the feedback request is sent with an empty
        // picture field.
        String pics = "";

        if (picUrl != null) {
            pics = StringUtils.listToString(picUrl);
        }

        APIManager.getInstance().submitFeedback(this, edtDesc.getText().toString(), pics, new APIManager.APIManagerInterface.common_string_block() {
            @Override
            public void onSuccess(final Context cxt, String string) {

                ToastUtils.showToast(cxt, string);
                hideLoading();

                // The loading dialog is already hidden and the server message shown; the screen
                // closes one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFailed(Context cxt) {
                // On failure only the dialog is dismissed, so the text and photos stay on screen
                // for another submit.
                hideLoading();
            }
        });
    }


}
