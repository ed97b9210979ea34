/*
 * Lets the user fill in or correct the contact name, phone number and street detail for a location
 * passed in by the router, and then either hands it back to the caller or sends it to the server.
 * The router injects the fields before initView runs. initView picks the title and hint texts from
 * completedAddressType, express_type and isStartAddress, fills the inputs from locationModel and
 * uses initPhone to choose between mobile entry and landline-plus-extension entry. The address
 * picker and the contact picker both report back through onActivityResult, and contact numbers
 * pass through checkPhoneInputType. isMobilePhoneNum is the shared state that decides which input
 * is shown and which one preparedConfirm reads. preparedConfirm validates the inputs and writes
 * them into locationModel, then returns a result for types 100 and 101 or calls changeAddress for
 * type 102.
 */
package com.quataro.zhuansong.ui.activity.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.module.modulebase.base.ActivityBase;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.http.engine.RetryWithDelay;
import com.module.modulebase.http.engine.RxUtils;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.aspect.DoubleClickAuth;
import com.quataro.zhuansong.http.RxJava2DataServiceApi;
import com.quataro.zhuansong.http.model.CompletedAddressType;
import com.quataro.zhuansong.http.model.ExpressType;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.manager.LocationManager;
import com.quataro.zhuansong.ui.view.ToolBarView;
import com.quataro.zhuansong.utils.DialogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 完善地址页
 */

@Route(path = "/app/completedaddress")
public class ActivityCompleteAddress extends ActivityBase implements ToolBarView.IToolBarViewClickListener {
    private static final int REQUEST_CODE_SETTING = 4;
    /**
     * onActivityResult tells results apart by these codes: the address picker is launched with 2
     * and the contact picker with 3.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 3;
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 2;
    /**
     * True means et_phone is shown and read on confirm; false means ll_tel, holding et_tel and
     * et_tel_sec, is shown instead. initPhone and checkPhoneInputType set it, and preparedConfirm
     * reads it.
     */
    private boolean isMobilePhoneNum = true;
    /**
     * Only 100, 101 and 102 are handled. All three pick hint texts, 100 and 101 finish by
     * returning the model, and 102 sends a modify request.
     */
    @Autowired
    int completedAddressType;
    /**
     * Together with completedAddressType it selects the hint text set. It is forwarded to the
     * address picker and returned with the result for types 100 and 101.
     */
    @Autowired
    int express_type;
    /**
     * Injected through the router's serialization service. initView dereferences it straight away,
     * so it must arrive non-null, and it is updated in place and returned or uploaded on confirm.
     */
    @Autowired
    LocationModel locationModel;
    /**
     * Read only by changeAddress as the id of the address to modify.
     */
    @Autowired
    String addressId;//修改地址的地址id
    /**
     * Matters only for type 102: it switches between text sets, and with express_type 2 and false
     * no texts are set at all.
     */
    @Autowired
    boolean isStartAddress;//是否是起始地
    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_tel_sec)
    EditText et_tel_sec;
    @BindView(R.id.tv_change_mobile_phone)
    TextView tv_change_mobile_phone;
    @BindView(R.id.et_street_address)
    EditText et_street_address;
    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;

    @DoubleClickAuth
    @OnClick({R.id.tv_address, R.id.btn_confirm, R.id.tv_change_mobile_phone, R.id.tv_choose_address, R.id.tv_contact})
    public void onClickViews(View view) {
        switch (view.getId()) {
            // Both the address row and the choose button open the same picker.
            case R.id.tv_choose_address:
            case R.id.tv_address://地址
                // Hands the picker the current model and request code 2. onActivityResult then
                // copies only the picked coordinates, name, formatted address and district back,
                // so the name, phone and street detail the user typed stay as they are.
                ARouter.getInstance().build("/app/completechoosedaddress")
                        .withInt("completedAddressType", completedAddressType)
                        .withInt("express_type", express_type)
                        .withBoolean("isStartAddress", isStartAddress)
                        .withObject("locationModel", locationModel)
                        .navigation(this, REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.btn_confirm:
                preparedConfirm();
                break;
            case R.id.tv_change_mobile_phone:
                // An empty number with isInput true takes the empty branch of checkPhoneInputType,
                // which clears every number field and flips between mobile and landline mode.
                checkPhoneInputType("", true);
                break;
            case R.id.tv_contact://从通讯录获取
                // The contact picker is only opened from inside the permission callback, once the
                // permissions are granted.
                checkPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);//设置返回图标
        tool_bar_view.setiToolBarViewClickListener(this);
        // Trace: type 102, express_type 1 and isStartAddress true give the set text_1_1, text_2_1,
        // text_3_1 and text_5_1. Any combination not matched, such as 101 with express_type 2,
        // keeps the layout's own texts.
        switch (completedAddressType) {
            case CompletedAddressType.Completed_TYPE_CHOOSE_SEND:
                switch (express_type) {
                    case ExpressType.Express_TYPE_SONG:
                        initBaseViewText(R.string.complete_address_text_1_1,
                                R.string.complete_address_text_2_1,
                                R.string.complete_address_text_3_1,
                                R.string.complete_address_text_4_1);
                        break;
                    case ExpressType.Express_TYPE_MAI:
                        initBaseViewText(R.string.complete_address_text_6_1_3,
                                R.string.complete_address_text_7_1_3,
                                R.string.complete_address_text_8_1_3,
                                R.string.complete_address_text_9_1_3);
                        break;
                    case ExpressType.Express_TYPE_QU:
                        initBaseViewText(R.string.complete_address_text_1_3,
                                R.string.complete_address_text_2_3,
                                R.string.complete_address_text_3_3,
                                R.string.complete_address_text_4_3);
                        break;
                    default:
                        break;
                }
                break;
            case CompletedAddressType.Completed_TYPE_CHOOSE_END:
                switch (express_type) {
                    case ExpressType.Express_TYPE_SONG:
                    case ExpressType.Express_TYPE_QU:
                        initBaseViewText(R.string.complete_address_text_6_1_3,
                                R.string.complete_address_text_7_1_3,
                                R.string.complete_address_text_8_1_3,
                                R.string.complete_address_text_9_1_3);
                        break;
                    case ExpressType.Express_TYPE_MAI:
                    default:
                        break;
                }
                break;
            case CompletedAddressType.Completed_TYPE_MODIFY:
                switch (express_type) {
                    case ExpressType.Express_TYPE_SONG:
                        if (isStartAddress) {
                            initBaseViewText(R.string.complete_address_text_1_1,
                                    R.string.complete_address_text_2_1,
                                    R.string.complete_address_text_3_1,
                                    R.string.complete_address_text_5_1);
                        } else {
                            initBaseViewText(R.string.complete_address_text_6_1_3,
                                    R.string.complete_address_text_7_1_3,
                                    R.string.complete_address_text_8_1_3,
                                    R.string.complete_address_text_10_1_3);
                        }
                        break;
                    case ExpressType.Express_TYPE_MAI:
                        if (isStartAddress) {
                            initBaseViewText(R.string.complete_address_text_6_1_3,
                                    R.string.complete_address_text_7_1_3,
                                    R.string.complete_address_text_8_1_3,
                                    R.string.complete_address_text_10_1_3);
                        }
                        break;
                    case ExpressType.Express_TYPE_QU:
                        if (isStartAddress) {
                            initBaseViewText(R.string.complete_address_text_1_3,
                                    R.string.complete_address_text_2_3,
                                    R.string.complete_address_text_3_3,
                                    R.string.complete_address_text_5_3);
                        } else {
                            initBaseViewText(R.string.complete_address_text_6_1_3,
                                    R.string.complete_address_text_7_1_3,
                                    R.string.complete_address_text_8_1_3,
                                    R.string.complete_address_text_10_1_3);
                        }
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
        // A NullPointerException here means locationModel was not injected.
        tv_address.setText(locationModel.getName());
        et_street_address.setText(locationModel.getAddress());
        et_name.setText(TextUtils.isEmpty(locationModel.getUserName()) ? "" : locationModel.getUserName());
        // initPhone decides which input is visible. The next line puts the phone into et_phone
        // only if it is a valid mobile number, as initPhone does.
        initPhone(locationModel.getPhone());
        et_phone.setText(AppUtils.isMobileValid(locationModel.getPhone(), false) ? locationModel.getPhone() : "");

        // Added after the prefill above so that setting the stored number does not fire the
        // keyboard-hiding check.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts characters, so the keyboard closes as soon as the text reaches 11,
                // whatever those characters are.
                if (charSequence.length() == 11) {
                    AppUtils.hideSoftInput(ActivityCompleteAddress.this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 根据传过来的数值判断是显示座机还是手机号码
     */
    private void initPhone(String phone) {
        // Order matters: the mobile validator is tried before the landline one, and the dash
        // splitting applies only when neither validator accepts the number. Trace: "0571-8888", if
        // both reject it, has one dash, so et_tel gets "0571" and et_tel_sec gets "8888".
        if (TextUtils.isEmpty(phone)) {
            isMobilePhoneNum = true;
            et_phone.setVisibility(View.VISIBLE);
            ll_tel.setVisibility(View.GONE);
            et_phone.setText("");
        } else if (AppUtils.isMobileValid(phone, false)) {
            isMobilePhoneNum = true;
            et_phone.setVisibility(View.VISIBLE);
            ll_tel.setVisibility(View.GONE);
            et_phone.setText(phone);
        } else if (AppUtils.isTelValid(phone, false)) {
            isMobilePhoneNum = false;
            et_phone.setVisibility(View.GONE);
            ll_tel.setVisibility(View.VISIBLE);
            et_tel.setText(phone);
        } else if (phone.contains("-") && phone.indexOf("-") != phone.lastIndexOf("-")) {//字符串包含多个- 后面直接当作分机号
            isMobilePhoneNum = false;
            et_phone.setVisibility(View.GONE);
            ll_tel.setVisibility(View.VISIBLE);
            et_tel.setText(phone.substring(0, phone.lastIndexOf("-")).replaceAll("-", ""));
            et_tel_sec.setText(phone.substring(phone.lastIndexOf("-") + 1, phone.length()));
        } else if (phone.contains("-")) {//字符串只包含一个-，后面的直接当作分机号
            isMobilePhoneNum = false;
            et_phone.setVisibility(View.GONE);
            ll_tel.setVisibility(View.VISIBLE);
            et_tel.setText(phone.substring(0, phone.indexOf("-")));
            et_tel_sec.setText(phone.substring(phone.indexOf("-") + 1, phone.length()));
        } else {
            isMobilePhoneNum = true;
            et_phone.setVisibility(View.VISIBLE);
            ll_tel.setVisibility(View.GONE);
            et_phone.setText("");
        }
        //切换文字
        tv_change_mobile_phone.setText(isMobilePhoneNum ? "换座机" : "换手机");
    }

    /**
     * 初始化默认文字提示
     */
    private void initBaseViewText(int title, int name, int phone, int address) {
        tv_title.setText(getString(title));//标题
        et_name.setHint(getString(name));//姓名提示
        // The phone hint goes only on et_phone; the landline inputs keep their layout hints.
        et_phone.setHint(getString(phone));//手机号提示
        tv_address.setHint(getString(address));//地址提示
    }

    @Override
    public void onClickLeftButton() {
        finish();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {

    }

    /**
     * 检查校验通讯录权限
     */
    @Override
    public void checkPermission() {
        //一起请求通讯录和电话状态权限
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        ActivityCompleteAddress.this.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_CHOOSE_CONTACT);
                        SWLog.e("%s is granted.", permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        List<String> strings = new ArrayList<String>();
                        strings.add("取联系人信息权限");
                        DialogUtils.showSettingDialog(mContext, strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getAppDetailSettingIntent();
                            }
                        }, null);
                        SWLog.e("%s is denied. More info should be provided.", permission.name);
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』 => 这个时候，需要引导用户到设置页面去打开权限
                        List<String> strings = new ArrayList<String>();
                        strings.add("取联系人信息权限");
                        DialogUtils.showSettingDialog(mContext, strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getAppDetailSettingIntent();
                            }
                        }, null);
                        SWLog.e("%s is denied.", permission.name);
                    }
                });
    }

    /**
     * 跳转到 设置->app详情
     */
    public void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        // Builds an app-details intent whose data is a "package" URI with this app's package name.
        // The second branch covers only SDK levels up to FROYO.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgN ame", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results from either picker change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_ADDRESS://地址请求获取的返回
                // Unlike the contact branch, this branch does not check data for null and relies
                // on the picker always putting a LocationModel under "model".
                LocationModel model = (LocationModel) data.getSerializableExtra("model");
                locationModel.setLongitude(model.getLongitude());
                locationModel.setLatitude(model.getLatitude());
                locationModel.setName(model.getName());
                locationModel.setFormat_address(model.getFormat_address());
                locationModel.setDistrict(model.getDistrict());
                // setAddress refreshes tv_address from the name that was just copied in.
                setAddress();
                break;
            case REQUEST_CODE_CHOOSE_CONTACT://获取联系人返回
                // 异常情况处理
                if (data == null) {
                    return;
                }
                // Returns null only when the contact query gives no cursor. contact[1] stays null
                // for a contact with no number, which then only clears the number of the current
                // mode.
                String[] contact = getPhoneContacts(data.getData());
                if (contact != null) {
                    et_name.setText(contact[0]);
                    // Passing true for a picked number makes it choose the mode, so a mobile number
                    // switches the page to mobile entry.
                    checkPhoneInputType(contact[1], !TextUtils.isEmpty(contact[1]));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置contact获取联系人号码
     */
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 holds the display name and index 1 the first phone number, or null if the
        // contact has none.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picked URI points at one contact, so only the first row is read.
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Second query: rows of the phone data table whose CONTACT_ID equals the picked
            // contact's id. Only the first one is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                // 联系人没有号码时不取号码
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // Each cursor is closed right after it has been read.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }

        return contact;
    }

    /**
     * 检测手机号码输入还是座机号码
     */
    private void checkPhoneInputType(String phone, boolean isInput) {
        // isInput true means the number should decide the mode, from the toggle button or a picked
        // contact. False means showing a stored number in the current mode without changing that
        // mode.
        if (isInput) {//传进来的号码是用于输入的
            if (TextUtils.isEmpty(phone)) {
                et_phone.setText("");
                et_tel.setText("");
                et_tel_sec.setText("");
                // Visibility is set from the old flag before it flips. Trace: in mobile mode
                // (true), et_phone is hidden, ll_tel is shown and the flag becomes false.
                et_phone.setVisibility(isMobilePhoneNum ? View.GONE : View.VISIBLE);
                ll_tel.setVisibility(isMobilePhoneNum ? View.VISIBLE : View.GONE);
                isMobilePhoneNum = !isMobilePhoneNum;
            } else if (AppUtils.isMobileValid(phone, false)) {//符合手机号码规则  直接纯手机输入即可
                et_phone.setText(phone);
                et_tel.setText("");
                et_tel_sec.setText("");
                isMobilePhoneNum = true;
                et_phone.setVisibility(View.VISIBLE);
                ll_tel.setVisibility(View.GONE);
            } else if (AppUtils.isTelValid(phone, false)) {//不符合手机号码规则  进行判断
                // A number the landline validator accepts is split at its dashes the same way
                // initPhone splits it, and one without a dash goes whole into et_tel. A number
                // neither validator accepts leaves the mode and fields unchanged, and only the
                // button label below is refreshed.
                if (phone.contains("-") && phone.indexOf("-") != phone.lastIndexOf("-")) {//字符串包含多个- 后面直接当作分机号
                    isMobilePhoneNum = false;
                    et_phone.setVisibility(View.GONE);
                    ll_tel.setVisibility(View.VISIBLE);
                    et_tel.setText(phone.substring(0, phone.lastIndexOf("-")).replaceAll("-", ""));
                    et_tel_sec.setText(phone.substring(phone.lastIndexOf("-") + 1, phone.length()));
                } else if (phone.contains("-")) {//字符串只包含一个-，后面的直接当作分机号
                    isMobilePhoneNum = false;
                    et_phone.setVisibility(View.GONE);
                    ll_tel.setVisibility(View.VISIBLE);
                    et_tel.setText(phone.substring(0, phone.indexOf("-")));
                    et_tel_sec.setText(phone.substring(phone.indexOf("-") + 1, phone.length()));
                } else {
                    isMobilePhoneNum = false;
                    et_phone.setVisibility(View.GONE);
                    ll_tel.setVisibility(View.VISIBLE);
                    et_tel.setText(phone);
                    et_tel_sec.setText("");
                }
            }
        } else {//传进来的号码是已经存好的先回显
            // In stored mode an invalid mobile number is blanked. In landline mode the extension
            // is always cleared and the whole number goes into et_tel if it is valid.
            if (isMobilePhoneNum) {
                if (TextUtils.isEmpty(phone)) {//手机号无效 置空
                    et_phone.setText("");
                } else if (!AppUtils.isMobileValid(phone, false)) {//手机号无效 置空
                    et_phone.setText("");
                } else {
                    et_phone.setText(phone);
                }
            } else {
                if (TextUtils.isEmpty(phone)) {//座机号无效 置空
                    et_tel.setText("");
                    et_tel_sec.setText("");
                } else {
                    et_tel_sec.setText("");
                    if (!AppUtils.isTelValid(phone, false)) {//座机号无效 置空
                        et_tel.setText("");
                    } else {
                        et_tel.setText(phone);
                    }
                }

            }
        }
        //切换文字
        tv_change_mobile_phone.setText(isMobilePhoneNum ? "换座机" : "换手机");
    }

    private void setAddress() {
        tv_address.setText(locationModel.getName());
    }

    private void preparedConfirm() {
        String address = tv_address.getText().toString();//地址
        String street_address = et_street_address.getText().toString();//街道地址
        String name = et_name.getText().toString();//名字
        if (TextUtils.isEmpty(address)) {
            switch (completedAddressType) {
                case CompletedAddressType.Completed_TYPE_CHOOSE_SEND:
                    ToastUtils.showShortToast("请选择发货地址");
                    break;
                case CompletedAddressType.Completed_TYPE_CHOOSE_END:
                    ToastUtils.showShortToast("请选择收货地址");
                    break;
                case CompletedAddressType.Completed_TYPE_MODIFY:
                    ToastUtils.showShortToast("请选择地址");
                    break;
                default:
                    break;
            }
            return;
        }
        // An empty name stops the confirm with a toast, and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        String phone;
        // Only the visible mode's input is read. If validation fails the method returns and
        // nothing is written to locationModel.
        if (isMobilePhoneNum) {
            phone = et_phone.getText().toString().trim();
            if (!AppUtils.isMobileValid(phone, true)) {
                return;
            }
        } else {
            phone = et_tel.getText().toString().trim();
            if (!AppUtils.isTelValid(phone, true)) {
                return;
            }
            String tel_sec = et_tel_sec.getText().toString().trim();
            if (!TextUtils.isEmpty(tel_sec)) {
                // Trace: et_tel "02112345678" and et_tel_sec "8001" give "02112345678-8001". A
                // number with no extension is saved without a dash.
                phone += "-" + tel_sec;
            }
        }
        // Written into the shared model before the branch, so both the returned result and the
        // upload carry the edited values.
        locationModel.setAddress(street_address);
        locationModel.setUserName(name);
        locationModel.setPhone(phone);
        switch (completedAddressType) {
            case CompletedAddressType.Completed_TYPE_CHOOSE_SEND:
            case CompletedAddressType.Completed_TYPE_CHOOSE_END:
                // The caller gets the updated model under "model" and the express type it passed
                // in.
                Intent intent = new Intent();
                intent.putExtra("model", locationModel);
                intent.putExtra("express_type", express_type);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case CompletedAddressType.Completed_TYPE_MODIFY:
                // Type 102 edits a saved address on the server and finishes only when the server
                // reports success.
                changeAddress();
                break;
            default:
                break;
        }
    }

    private void changeAddress() {
        // Note the key mapping: "formatted_address" carries getFormat_address, while
        // "format_address" carries the user's street detail from getAddress. Province and city
        // codes come from LocationManager's current supported area, which must be set.
        Map<String, String> map = new HashMap<>();
        map.put("person", locationModel.getUserName());
        map.put("tel", locationModel.getPhone());
        map.put("name", locationModel.getName());
        map.put("formatted_address", locationModel.getFormat_address());
        map.put("format_address", locationModel.getAddress());
        map.put("lat", String.valueOf(locationModel.getLatitude()));
        map.put("lng", String.valueOf(locationModel.getLongitude()));
        map.put("district", locationModel.getDistrict());
        map.put("province", LocationManager.getInstance().getCurrentSupportArea().getProvinceCode());//省份编号
        map.put("city", LocationManager.getInstance().getCurrentSupportArea().getCityCode());//城市编号
        // The request runs on the io scheduler. The later subscribeOn(mainThread) makes
        // doOnSubscribe show the progress dialog on the main thread, and doFinally hides it on
        // success, error or disposal. The lifecycle binding disposes the request when the activity
        // ends.
        RxJava2DataServiceApi.getDataService().requestModifyAddress(addressId, map)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgressDialog())
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success the page shows a toast and closes. A logged-out response
                        // sends the user to login, and any other failure shows the server's error
                        // with the network-error string as fallback.
                        if (RxUtils.isResponseSuccess(response)) {
                            ToastUtils.showShortToast("修改成功");
                            finish();
                        } else {
                            if (RxUtils.isLoginOuter(response)) {//被踢
                                RxUtils.toLogin(mContext);
                            } else {
                                RxUtils.showErrorToast(response, true, getString(R.string.st_net_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures that are left after the retries show only the generic
                        // network-error text, and the page stays open.
                        ToastUtils.showShortToast(getString(R.string.st_net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_completed_address;
    }

    @Override
    protected void registerEventBus() {

    }
}
