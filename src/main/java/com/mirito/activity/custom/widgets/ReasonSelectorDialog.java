/*
 * Bottom-anchored dialog fragment that lists reason strings passed in its arguments. newInstance
 * stores the list in the bundle and onCreate reads it back. onCreateView feeds the list to a
 * CauseAdapter and sends item and close taps to the listener, and onStart stretches the window
 * across the bottom of the screen. The listener lives only in a field, so it must be set with
 * setListener after creation and again after the fragment is recreated.
 */
package com.mirito.activity.custom.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.adapter.CauseAdapter;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Bottom dialog listing the transfer/exit reasons; a tap on a reason hands its position to the
 * listener and closes the dialog, the close button tells the listener it was dismissed.
 */
public class ReasonSelectorDialog extends BaseDialogFragment {

    private static final String REASONS_KEY = "reasons";

    /**
     * Starts empty, so the adapter gets an empty list when no arguments or no list were supplied.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    private OnReasonSelectedListener listener;

    public static ReasonSelectorDialog newInstance(boolean custom, ArrayList<String> reasons) {
        ReasonSelectorDialog dialog = new ReasonSelectorDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REASONS_KEY, reasons);
        setCustom(bundle, custom);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getStringArrayList(REASONS_KEY) != null) {
            // Read from the arguments because they survive fragment recreation, unlike fields set
            // before showing.
            reasons = getArguments().getStringArrayList(REASONS_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which happens after onCreateView
        // returns. The transparent background lets the inflated layout's own background replace
        // the default dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.view_dialog_reason_selector, container, false);
        RecyclerView reasonList = (RecyclerView) view.findViewById(R.id.rv_reason_list);
        reasonList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        CauseAdapter adapter = new CauseAdapter(getActivity());
        reasonList.setAdapter(adapter);
        adapter.replaceData(reasons);
        adapter.setOnItemClickListener(new CauseAdapter.CauseClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the reasons list handed to replaceData. The dialog dismisses
                // itself after this whether or not a listener is set.
                if (listener != null) {
                    listener.onReasonSelected(view, position);
                }
                dismiss();
            }
        });
        TextView closeView = (TextView) view.findViewById(R.id.tv_reason_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, this path does not dismiss, so closing is left to
                // onDismissed.
                if (listener != null) {
                    listener.onDismissed();
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Set in onStart, once the dialog window is showing, so full width, wrapped height and
            // bottom gravity replace the window's default centred size.
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(View view, int position);

        void onDismissed();
    }
}
