/*
 * A full-width dialog that asks for the last six digits of an ID number, typed through an
 * IdKeyboardHelper instead of the system soft keyboard. onCreate binds the views, stops the soft
 * keyboard from appearing for the field, and opens the helper keyboard whenever the field is
 * touched. Confirm sends action 1 with the trimmed text to the VerifyResultCallback and dismisses.
 * Cancel dismisses and sends 0 with an empty string, and tapping the root layout dismisses without
 * any report. setParentDialog must be called before the field is touched, because the helper
 * receives that field.
 */
package com.mirito.activity.custom.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirito.activity.R;
import com.mirito.androidlib.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IdentityVerifyDialog extends Dialog {

    private Activity activity;
    private int inputLength;
    private RelativeLayout rootLayout;
    private TextView cancelView;
    private TextView confirmView;
    private ClearEditText numberInput;
    private VerifyResultCallback callback;
    /**
     * Passed to every IdKeyboardHelper this dialog creates; it stays null unless setParentDialog
     * was called.
     */
    private IdentityVerifyDialog parentDialog;

    public IdentityVerifyDialog(Activity context) {
        super(context, R.style.GeneralDialog);
        this.activity = context;
    }

    public void setCallback(VerifyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_identity);
        cancelView = (TextView) findViewById(R.id.tv_identity_verify_cancel);
        confirmView = (TextView) findViewById(R.id.tv_identity_verify_confirm);
        numberInput = (ClearEditText) findViewById(R.id.cet_identity_verify_number);
        rootLayout = (RelativeLayout) findViewById(R.id.identity_verify_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        // Removing the decor padding together with MATCH_PARENT width lets the dialog span the
        // screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        disableSoftInput(numberInput);
        // A new helper is created on every touch event, down and up alike. Returning false leaves
        // the event to the EditText's own handling, so focus and the cursor still move.
        numberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                new IdKeyboardHelper(parentDialog, activity, numberInput).show();
                return false;
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirm does nothing, not even dismiss. An empty or
                // whitespace-only entry shows a toast and keeps the dialog open.
                if (callback != null) {
                    String num = numberInput.getText().toString().trim();
                    if (StringUtils.isEmpty(num)) {
                        Toast.makeText(activity, "请输入身份证后六位", Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onResult(1, num);
                        dismiss();
                    }
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses first and then reports action 0 with an empty number.
                IdentityVerifyDialog.this.dismiss();
                if (callback != null) {
                    callback.onResult(0, "");
                }
            }
        });
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setParentDialog(IdentityVerifyDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    /**
     * 禁止键盘弹出
     */
    public void disableSoftInput(EditText numberInput) {
        // The activity's soft keyboard is forced hidden. Show-on-focus is then switched off for
        // the field by reflection, using setShowSoftInputOnFocus from API 16 and
        // setSoftInputShownOnFocus on API 14 and 15.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        // Below API 14, or when the reflected method is missing, the field falls back to TYPE_NULL
        // input, which also keeps the system keyboard away. Other reflection failures are only
        // printed.
        if (methodName == null) {
            numberInput.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(numberInput, false);
            } catch (NoSuchMethodException e) {
                numberInput.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * action is 1 for confirm with the entered number, and 0 for cancel with an empty string.
     */
    public interface VerifyResultCallback {
        void onResult(int action, String number);
    }
}
