/*
 * Places a phone call from a BaseFragmentActivity, asking for CALL_PHONE first when it is missing.
 * callPhone stores both numbers, then either dials at once or requests the permission. The
 * constructor registers this object as the activity's permission callback; on grant, that callback
 * re-enters placeCall with the stored numbers, and on denial it reports an event and shows a
 * toast.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.dream.wedding.base.BaseFragmentActivity;

public class BindPhoneView  implements BaseFragmentActivity.PermissionCallback {
    private BaseFragmentActivity activity;
    private String primaryPhone;
    private String secondaryPhone;
    private String dialNumber="";
    private PermissionHelper permissionHelper;

    private void initPermissionHelper() {
        permissionHelper =PermissionHelper.create((Activity) activity);
        // Without this registration the grant would never reach onPermissionGranted, and the
        // stored numbers would not be dialled.
        activity.setPermissionCallback(this);
    }

    public BindPhoneView(Context context) {
        // The cast requires a BaseFragmentActivity; any other Context throws ClassCastException
        // here.
        activity= (BaseFragmentActivity) context;
        initPermissionHelper();
    }

    //第二位参数为带"-"的备用号码
    public void callPhone(String phone,String alternativePhone,String ...params){
        primaryPhone=phone;
        secondaryPhone=alternativePhone;
        if (permissionHelper.hasPermissions(Manifest.permission.CALL_PHONE)) {
            placeCall(phone,alternativePhone);
        }else {
            permissionHelper.requestPermissions(Manifest.permission.CALL_PHONE);
        }
        }


    private void placeCall(String phone,String alternativePhone){
        // The first number that ToolBox.isMobileNumber accepts is dialled with dashes removed,
        // e.g. "12-34" becomes "1234". If neither number passes, dialNumber keeps its previous
        // value, initially "".
        if (ToolBox.isMobileNumber(phone)){
            dialNumber=phone.replaceAll("-","");
        }
        else if(ToolBox.isMobileNumber(alternativePhone)){
            dialNumber=alternativePhone.replaceAll("-","");
        }
        // Checked again right before ACTION_CALL, which throws SecurityException when the
        // permission is missing.
        if (ActivityCompat.checkSelfPermission(activity,  Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:"+dialNumber)));
    }

    @Override
    public void onPermissionGranted(String permission) {
        placeCall(primaryPhone,secondaryPhone);
    }

    @Override
    public void onPermissionDenied(String permission) {
        EventReporter.newEvent().addEvent("phonePermissionReject").onClick();
        ToastUtil.showLong("拒绝此权限您将无法拨打电话");
    }
}
