package com.ralberel.ShouJiShopkeeper.activity.assess;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.okgo.model.Response;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.base.BaseActivity;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.RelaModel;
import com.ralberel.ShouJiShopkeeper.ui.GNPicker;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录认证：两位紧急联系人（关系、姓名、手机号）和本机通讯录一起提交
 */
public class ContactAuthActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvRela1)
    TextView tvRela1;
    @BindView(R.id.edtName1)
    EditText edtName1;
    @BindView(R.id.edtPhone1)
    EditText edtPhone1;
    @BindView(R.id.tvRela2)
    TextView tvRela2;
    @BindView(R.id.edtName2)
    EditText edtName2;
    @BindView(R.id.edtPhone2)
    EditText edtPhone2;

    List<String> relaList = null;
    private static final int CODE_CONTACT = 400;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactauth;
    }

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
        APIManager.getInstance().getRelaList(this, new APIManager.APIManagerInterface.common_object<RelaModel>() {
            @Override
            public void onSuccess(Context context, Response<LzyResponse<RelaModel>> response) {
                relaList = new ArrayList<>();
                for (RelaModel.RelaDataModel rela : response.body().data.getRelalist()) {
                    relaList.add(rela.getName());
                }
            }
        });
    }

    @OnClick(R.id.tvRela1)
    void tvRela1() {
        pickRela(tvRela1);
    }

    @OnClick(R.id.tvRela2)
    void tvRela2() {
        pickRela(tvRela2);
    }

    void pickRela(final TextView tvRela) {
        if (relaList == null || relaList.isEmpty()) {
            ToastUtils.showToast(this, "获取联系人关系失败");
            return;
        }
        GNPicker.showPicker(this, relaList, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tvRela.setText(item);
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    void btnSubmit() {
        TextView[][] fields = {{tvRela1, edtName1, edtPhone1}, {tvRela2, edtName2, edtPhone2}};
        String[] hints = {"请选择与联系人的关系", "请输入联系人姓名", "请输入联系人手机号"};
        for (TextView[] contact : fields) {
            for (int i = 0; i < contact.length; i++) {
                if (TextUtils.isEmpty(contact[i].getText().toString().trim())) {
                    ToastUtils.showToast(this, hints[i]);
                    return;
                }
            }
        }
        AndPermission.with(this)
                .requestCode(CODE_CONTACT)
                .permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        submit();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtils.showToast(ContactAuthActivity.this, "请前往设置开启读取通讯录的权限");
                    }
                }).start();
    }

    void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray contacts = new JSONArray();
            contacts.put(contact(tvRela1, edtName1, edtPhone1));
            contacts.put(contact(tvRela2, edtName2, edtPhone2));
            jsonObject.put("contactlist", contacts);
            jsonObject.put("phonelist", readPhoneBook());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIManager.getInstance().authWithContact(this, jsonObject, new APIManager.APIManagerInterface.common_string_block() {
            @Override
            public void onSuccess(Context context, String result) {
                ToastUtils.showToast(context, result);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(Context context) {
            }
        });
    }

    JSONObject contact(TextView rela, TextView name, TextView phone) throws JSONException {
        return new JSONObject().put("rela", rela.getText().toString())
                .put("name", name.getText().toString().trim())
                .put("mobile", phone.getText().toString().trim());
    }

    /**
     * 读取本机通讯录的姓名和号码
     */
    JSONArray readPhoneBook() throws JSONException {
        JSONArray phoneList = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phoneList.put(new JSONObject().put("name", cursor.getString(0)).put("mobile", cursor.getString(1)));
            }
            cursor.close();
        }
        return phoneList;
    }
}
