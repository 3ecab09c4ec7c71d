/*
 * Lets the user write a new baoxiu entry with a description and an optional picture, then sends
 * both to the PostInsertRepair endpoint. A picture passes through a fixed chain of activity
 * results: the choice dialog starts the gallery or the camera, onActivityResult hands the result
 * to startPhotoZoom, and the crop screen's result leads to setPicToView. Each step shares one
 * file, bitmaputil.getUserFileUrl("baoxiu_temp") plus ".jpg": the camera writes it, the crop
 * overwrites it and uploadFile sends it. Whether that file is sent depends on whether baoxiuImg
 * holds a drawable. Leaving by the title button or the back key returns RESULT_ERROR; a successful
 * submit returns RESULT_OK.
 */
package com.gardetix.shequ.taizhou.ui.wode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;
import com.gardetix.shequ.taizhou.utils.BitmapUtil;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.ModelUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;
import com.gardetix.shequ.taizhou.utils.UIHelper;
import com.gardetix.shequ.taizhou.view.cropimage.CropImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class BaoxiuAddActivity extends BaseActivity {

    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.title_right_btn)
    Button titleRightBtn;
    @InjectView(R.id.detail_edit)
    EditText detailEdit;
    @InjectView(R.id.baoxiu_img)
    ImageView baoxiuImg;

    /**
     * Supplies the paths of the temp files and loads the cropped picture back. It is created in
     * onCreate before any photo step can run.
     */
    private BitmapUtil bitmaputil;
    /**
     * Entries of the picture-source dialog, taken from R.array.paizhao; their order must match
     * initSelectPhotoDialog, where index 0 opens the gallery and index 1 the camera.
     */
    private String[] paizhaoStr;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiu_add);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout and throws on any that is missing.
        ButterKnife.inject(this);
        bitmaputil = new BitmapUtil();
        paizhaoStr = getResources().getStringArray(R.array.paizhao);
        initUi();
        getDatas();
    }

    @OnClick({R.id.baoxiu_img_btn, R.id.submit_btn, R.id.title_right_btn, R.id.title_return_btn})
    public void onclick(View view) {
        // One handler serves all four ids listed in @OnClick; the back key also lands here through
        // onKeyDown.
        switch (view.getId()) {
            case R.id.title_return_btn:
                // The caller gets RESULT_ERROR whenever the user backs out, even with no failure;
                // only a completed submit yields RESULT_OK.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.title_right_btn:
                // Starts BaoxiuActivity on top without finishing this screen, so coming back keeps
                // the typed text and the picture.
                Intent baoxiu = new Intent();
                baoxiu.setClass(BaoxiuAddActivity.this, BaoxiuActivity.class);
                startActivity(baoxiu);
                break;
            case R.id.baoxiu_img_btn:
                initSelectPhotoDialog();
                break;
            case R.id.submit_btn:

                uploadFile();

                break;
            default:
                break;
        }
    }


    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("报修");
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("我的报修");
    }


    private void getDatas() {


    }

    public void initSelectPhotoDialog() {
        AlertDialog.Builder builder;
        // The AlertDialog.Builder constructor that takes a theme exists only from API 11
        // (Honeycomb), so older devices get the default-themed dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("选择图片")
                .setItems(paizhaoStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other index does nothing here.
                        if (which == 0) {
                            initFromXiangCe();
                            dialog.dismiss();
                        } else if (which == 1) {
                            initFromXiangJi();
                            dialog.dismiss();
                        }
                    }
                })
                .create().show();
    }

    /**
     * 从相册中选择
     */
    public void initFromXiangCe() {
        // ACTION_PICK over the external images collection, filtered by Config.IMAGE_TYPE; the
        // picked item's Uri comes back in data.getData() under XIANGCE_REQUEST.
        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Config.IMAGE_TYPE);
        startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
    }

    /**
     * 拍照获取图片
     */
    public void initFromXiangJi() {
        Intent intent_xiangji = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to the shared baoxiu_temp.jpg
        // instead of returning a thumbnail, which is why onActivityResult rebuilds this path
        // instead of reading data.
        intent_xiangji.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(bitmaputil.getUserFileUrl("baoxiu_temp") + ".jpg")));
        startActivityForResult(intent_xiangji, Config.REQUEST.XIANGJI_REQUEST);// 采用ForResult返回
    }

    /**
     * Sends a picture Uri to CropImageActivity and asks it to write the result over the shared
     * baoxiu_temp.jpg; for a camera shot, input and output are the same file.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(BaoxiuAddActivity.this, CropImageActivity.class);

        intent.setData(uri);

        intent.putExtra("output",
                Uri.fromFile(new File(bitmaputil.getUserFileUrl("baoxiu_temp") + ".jpg")));
        intent.putExtra("aspect_x", 1);// 裁剪框比例
        intent.putExtra("aspect_y", 1);
        intent.putExtra("max_x", 260);// 输出图片大小
        intent.putExtra("max_y", 260);

        // The crop result comes back under 6709, the same literal matched in onActivityResult; the
        // two must stay equal.
        startActivityForResult(intent, 6709);

    }

    /**
     * picdata is not read; the picture is loaded through bitmaputil under the same "baoxiu_temp"
     * name, so it shows whatever the crop just wrote.
     */
    public void setPicToView(Intent picdata) {
        baoxiuImg.setImageBitmap(bitmaputil
                .getUserFileImage("baoxiu_temp"));
    }


    /**
     * Builds a multipart request and posts it; an empty description only shows a toast and sends
     * nothing.
     */
    private void uploadFile() {
        String detail = detailEdit.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            UIHelper.showToast(this, "请输入你的问题");
        } else {
            UIHelper.hideSoftInputMethod(this, detailEdit.getApplicationWindowToken());
            RequestParams params = new RequestParams();

            // MemberId comes from the stored user info and MainId from the stored xiaoqu id, both
            // read again on each submit.
            params.put("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
            params.put("Content", detail);
            params.put("MainId", SPUtils.getXiaoquId(this));
            // A drawable on baoxiuImg is set only by setPicToView after a crop, so its presence
            // means baoxiu_temp.jpg is sent as PhotoFile.
            if (baoxiuImg.getDrawable() != null) {
                try {
                    File img = new File(bitmaputil.getUserFileUrl("baoxiu_temp") + ".jpg");
                    params.put("PhotoFile", img);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                // With no picture the request still carries a part named file pointing at
                // temp_file, which is created empty if it does not exist yet.
                try {
                    File img = new File(bitmaputil.getUserFileUrl("temp_file"));
                    if (!img.exists())
                        img.createNewFile();

                    params.put("file", img);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            LogUtil.i("params", "url=https://api.repair-service.example/Api/Repair/PostInsertRepair");
            // The progress dialog is shown here, and this class overrides only onSuccess, so
            // nothing in this class dismisses it.
            UIHelper.showProgress(this, null, "提交中...");
            httpUtil.post("https://api.repair-service.example/Api/Repair/PostInsertRepair", params, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject model, String response) {
                    // Shows the server's ResultMessage, then returns RESULT_OK to the caller and
                    // closes the screen.
                    UIHelper.showToast(BaoxiuAddActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
                    BaoxiuAddActivity.this.setResult(Config.REQUEST.RESULT_OK);
                    BaoxiuAddActivity.this.finish();
                }
            });
        }
    }

    /**
     * Only RESULT_OK is handled for each request code; a cancelled gallery, camera or crop leaves
     * the current picture unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.XIANGCE_REQUEST:// 从相册选取照片后回调
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                        break;
                }
                break;
            case Config.REQUEST.XIANGJI_REQUEST:// 拍照后回调
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The camera result carries no Uri to use because EXTRA_OUTPUT was set, so
                        // the file is rebuilt from the same name and sent on to the crop.
                        File temp = new File(bitmaputil.getUserFileUrl("baoxiu_temp") + ".jpg");
                        startPhotoZoom(Uri.fromFile(temp));
                        break;
                }
                break;
            case 6709:// 裁剪照片后回调
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            setPicToView(data);
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // super runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes through returnBtn.performClick, so it takes the same path as the title button and
     * sets RESULT_ERROR; focus and camera key presses are consumed and do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
