/*
 * A dialog for picking a transaction type and a time range, shown as a panel on the right edge, 70
 * percent of the screen wide and full height. Six fixed labels fill a three-column grid, and the
 * tapped position becomes transactionType. The radio group sets timeLimit to a short code. Confirm
 * dismisses the dialog, calls FilterActionCallback.onConfirm if one was set, then passes both
 * codes to the host activity when it implements OnFilterConfirmListener. With custom false, a
 * ProgressDialog built from the base class message appears instead of the panel.
 */
package com.mirito.activity.business.assets.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.adapter.TransactionTypeAdapter;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：交易类型过滤dialog
 */
public class TransactionFilterDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {

    private Button cancelButton;
    private Button confirmButton;
    private TransactionTypeAdapter typeAdapter;
    private RecyclerView typeList;
    private List<String> typeNames;

    private RadioGroup timeGroup; //时间区间筛选
    private FilterActionCallback callback;
    private OnFilterConfirmListener confirmListener;
    /**
     * The default matches the rb_time_3 code, so confirming without touching the radio group sends
     * "1".
     */
    private String timeLimit = "1";
    /**
     * The default is the position of the first label, so confirming without tapping a type sends
     * "0".
     */
    private String transactionType = "0";
    private Activity hostActivity;

    /**
     * custom selects the panel (true) or a ProgressDialog (false); the second flag goes into the
     * arguments through setCancelable2.
     */
    public static TransactionFilterDialog newInstance(boolean custom, boolean canceledOnTouchOutside) {
        TransactionFilterDialog dialog = new TransactionFilterDialog();
        Bundle args = new Bundle();
        BaseDialogFragment.setCustom(args, custom);
        BaseDialogFragment.setCancelable2(args, canceledOnTouchOutside);
        dialog.setArguments(args);
        return dialog;
    }

    public interface OnFilterConfirmListener {
        void onFilterConfirmed(View view,Object timeLimit,Object transactionType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        // The listener comes only from the host activity; otherwise confirmListener stays null and
        // confirm passes no values back.
        if (activity instanceof OnFilterConfirmListener) {
            this.confirmListener = (OnFilterConfirmListener) activity;
        } else {
            try {
                throw new Exception();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title dialog style applies only in panel mode.
        if (this.custom) {
            setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.custom) {

            // requestWindowFeature must run before the dialog's content is set, which is why it
            // comes before inflating.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.view_assets_transaction_filter, container, false);

            bindViews(view);
            setupViews();
            // A fully transparent window background leaves only the inflated layout visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

            // For example, a 1080 px wide screen gives 756 px; the int cast drops any fraction.
            int dialogWidth = (int) (metric.widthPixels*0.70f); // 宽度
            int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            Window window = getDialog().getWindow();
            // Right gravity together with zero decor padding pins the panel to the right edge
            // without side margins.
            window.setGravity(Gravity.RIGHT);
            // 去掉Dialog中LayoutParams的leftMargin和rightMargin
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 动画
            window.setWindowAnimations(R.style.ActivityInOutAnimation);
        }
    }

    private void bindViews(View view) {
        cancelButton = (Button) view.findViewById(R.id.btn_filter_cancel);
        confirmButton = (Button) view.findViewById(R.id.btn_filter_determine);
        typeList = (RecyclerView) view.findViewById(R.id.rv_transition_type);
        timeGroup = (RadioGroup) view.findViewById(R.id.rg_time_limit);

    }

    private void setupViews() {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Label order defines the type codes: tapping a label sends its position as a string, so
        // the fourth label gives "3" and the last gives "5".
        typeNames = new ArrayList<>();
        typeNames.add("全部");
        typeNames.add("充值");
        typeNames.add("出借");
        typeNames.add("回款");
        typeNames.add("提现");
        typeNames.add("其他");
        if(null!=typeNames&&0!=typeNames.size()){
            typeAdapter = new TransactionTypeAdapter(typeNames);
            // Three columns lay the six labels out in two rows.
            typeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            typeList.setAdapter(typeAdapter);
            typeAdapter.setOnTypeSelectedListener(new TransactionTypeAdapter.OnTransactionTypeSelectedListener() {
                @Override
                public void onItemSelected(View mView, int position) {
                    LogUtils.i("--view id = --"+mView.getId());
                    LogUtils.i("--position--"+position);
                    transactionType = String.valueOf(position);
                }
            });
        }

        // Radio changes arrive in onCheckedChanged, which updates timeLimit.
        timeGroup.setOnCheckedChangeListener(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Without a callback from setCallback, either button only dismisses the dialog.
                if (callback != null)
                    callback.onCancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both codes are non-empty for the defaults and for every value set in this class,
                // so the listener is called whenever it is present.
                dismiss();
                if (callback != null)
                    callback.onConfirm();
                //回传

                if (confirmListener != null && !TextUtils.isEmpty(timeLimit) && !TextUtils.isEmpty(transactionType)) {
                    confirmListener.onFilterConfirmed(view,timeLimit,transactionType);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Non-custom mode builds a ProgressDialog whose message and cancelable flag come from base
        // class fields.
        if (!this.custom) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(this.message);
            progressDialog.setCancelable(this.cancelable);
            return progressDialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Only FilterActionCallback instances are kept; null or any other DialogCallback leaves the
     * earlier callback in place.
     */
    public void setCallback(DialogCallback callback) {
        if ((callback != null) && (callback instanceof FilterActionCallback)) {
            this.callback = (FilterActionCallback) callback;
        }
    }

    public interface FilterActionCallback extends DialogCallback {
        void onCancel();

        void onConfirm();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // These codes are what confirm passes as timeLimit; any other id leaves the previous
        // value.
        switch (checkedId) {
            case R.id.rb_time_3:
                timeLimit = "1";
                break;
            case R.id.rb_time_6:
                timeLimit = "2";
                break;
            case R.id.rb_time_all:
                timeLimit = "0";
                break;
            default:
                break;
        }
    }

}
