/*
 * Shows a confirmation dialog listing the items of an ExitDiscountAndReasonResult, with a close
 * control and a confirm-transferred button. newInstance stores the result as a Parcelable argument
 * and onCreate reads it back. On the custom path onCreateView casts the host to BaseAppActivity,
 * builds the RecyclerView with its ExitDiscountAdapter, loads the result's items and wires both
 * buttons. A TransferConfirmListener set through setListener hears onConfirm or onClose before the
 * dialog dismisses itself, and it is dropped on detach.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ExitDiscountAdapter;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

public class TransferConfirmDialog extends BaseDialogFragment {
    private RecyclerView recyclerView;
    private TextView closeView;
    private TextView confirmTransferredView;

    private TextView dateView;
    private TextView amountView;
    private TextView reasonView;
    private TextView noteView;
    private TextView discountView;
    private TextView totalView;
    private TextView statusView;

    /**
     * Set in onCreateView before initViews, because the layout manager and the adapter are both
     * built with it; the cast requires the host activity to be a BaseAppActivity.
     */
    private BaseAppActivity appActivity;
    private ExitDiscountAdapter adapter;
    /**
     * Filled in onCreate from the arguments and left null when there are none.
     */
    private ExitDiscountAndReasonResult result;

    private TransferConfirmListener listener;
    public static TransferConfirmDialog newInstance(boolean custom, ExitDiscountAndReasonResult result) {
        TransferConfirmDialog dialog = new TransferConfirmDialog();
        Bundle bundle = new Bundle();
        // This key must match the one onCreate passes to getParcelable.
        bundle.putParcelable("exitDiscountAndReasonResult",result);
        setCustom(bundle, custom);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (custom) {
            setStyle(STYLE_NO_TITLE, R.style.dialog);
        }
        Bundle bundle=getArguments();
        if(bundle!=null){
            result = bundle.getParcelable("exitDiscountAndReasonResult");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        appActivity= (BaseAppActivity) getActivity();
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = inflater.inflate(R.layout.view_dialog_transfer_confirm, container, false);
            // initViews goes first because it creates the adapter that bindData fills and finds
            // the two buttons that setupButtons wires.
            initViews(v);
            bindData();
            setupButtons();

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return v;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // A 720 px wide display, for example, gives (int)(720 * 0.8) = 576 px.
            lp.width = (int) (dm.widthPixels * 0.8); // 屏幕宽度的80%
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.manual_transfer_confirm_dialog_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(appActivity, LinearLayoutManager.VERTICAL,
                false));
        adapter = new ExitDiscountAdapter(appActivity);
        recyclerView.setAdapter(adapter);
        closeView = (TextView) view.findViewById(R.id.iv_dialog_confirm_closed);
        confirmTransferredView = (TextView) view.findViewById(R.id.btn_confirm_transferred);
    }


    private void bindData() {
        // Loads the items of the result read in onCreate into the adapter made by initViews.
        adapter.replaceData(result.getItems());
    }

    private void setupButtons() {
        // With back and outside taps blocked, the dialog closes only through the two buttons
        // below.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers notify the listener before dismissing, so onClose and onConfirm
                // run while the dialog is still showing.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
        confirmTransferredView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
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
        // Without the custom flag this is a ProgressDialog built from the inherited message and
        // cancelable values, and the item list is never shown.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }

    }


    public void setListener(DialogCallback listener) {
        // A listener of another DialogCallback type is ignored and the previous one is kept.
        if (listener != null && listener instanceof TransferConfirmListener) {
            this.listener = (TransferConfirmListener) listener;
        }
    }



    @Override
    public void onDetach() {
        // Cleared before the base detach so the dialog stops holding the host's callback once it
        // leaves the activity.
        this.listener = null;
        super.onDetach();
    }

    public interface TransferConfirmListener extends DialogCallback {
        void onConfirm();
        void onClose();
    }

}
