/*
 * A confirmation dialog fragment with a title, up to two highlighted messages, a body area and
 * cancel and confirm buttons. The factories write their arguments into a Bundle through static
 * helpers from the base class, which exposes them as fields (custom, title, message and so on)
 * that onCreate copies. custom picks the rendering: false gives a ProgressDialog built in
 * onCreateDialog that shows only the message, and true inflates this layout. In that case
 * onCreateView binds views, sets listeners, fills the texts and then adds the body. Button taps
 * dismiss first and then report to an OperationCallback if one was set. onStart sizes the window.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.display.TextFormatter;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

public class OperationDialogFragment extends BaseDialogFragment {
    private OperationCallback callback;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout messageContainer;
    private TextView cancelView;
    private TextView confirmView;
    private String titleText;
    private String topMessageText;
    private String messageTwoText;
    private String richMessage;
    private String cancelText;
    private String confirmText;
    /**
     * Used only for the plain-text body. setGravity has to be called before the view is created to
     * take effect.
     */
    private int gravity = Gravity.CENTER;
    private View customView;
    private TextView messageTwoView;
    private BaseAppActivity appActivity;

    /**
     * message fills the body in custom mode and the ProgressDialog text otherwise. leftText and
     * rightText label the cancel and confirm buttons.
     */
    public static OperationDialogFragment newInstance(String title, String topMessage, String message, String messageTwo, boolean custom, boolean cancelable, String leftText, String rightText) {
        OperationDialogFragment dialog = new OperationDialogFragment();
        Bundle bundle = new Bundle();
        setTitle2(bundle, title);
        setTopMessage(bundle, topMessage);
        setMessage2(bundle, message);
        setMessageTwo(bundle, messageTwo);
        setCustom(bundle, custom);
        setCancelable2(bundle, cancelable);
        setLeftText(bundle, leftText);
        setRightText(bundle, rightText);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static OperationDialogFragment newInstanceWithView(String title, View customView, boolean cancelable, String leftText, String rightText) {
        OperationDialogFragment dialog = new OperationDialogFragment();
        Bundle bundle = new Bundle();
        setTitle2(bundle, title);
        // A View cannot go into the arguments Bundle, so it is kept as a field. A fragment
        // recreated from its arguments therefore has no custom view.
        dialog.customView = customView;
        setCustom(bundle, true);
        setCancelable2(bundle, cancelable);
        setLeftText(bundle, leftText);
        setRightText(bundle, rightText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom style is applied only in custom mode; the ProgressDialog keeps its default
        // look.
        if (custom) {
            setStyle(STYLE_NO_TITLE, R.style.dialog);
        }
        titleText = title;
        topMessageText = topMessage;
        richMessage = message;
        messageTwoText = messageTwo;
        cancelText = leftText;
        confirmText = rightText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity must be a BaseAppActivity, otherwise this cast throws.
        appActivity = (BaseAppActivity) getActivity();
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.view_dialog_operation, container, false);
            bindViews(view);
            setListeners();
            bindData();
            addContent();
            // The fully transparent window background lets the layout's own background form the
            // dialog's visible shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            return view;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 80% of the screen, so a 1080 px wide display gives an 864 px wide
            // dialog, with height following the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_single_operation_dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        messageTwoView = (TextView) view.findViewById(R.id.tv_message_two);
        messageContainer = (LinearLayout) view.findViewById(R.id.tv_single_operation_dialog_message);
        cancelView = (TextView) view.findViewById(R.id.tv_operation_dialog_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_operation_dialog_confirm);
    }

    private void setListeners() {
        // In custom mode the cancelable argument is not consulted. Back presses and outside taps
        // are always blocked, leaving the two buttons as the exits.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an OperationCallback, a tap only dismisses the dialog.
                dismiss();
                if (callback != null)
                    callback.onCancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with cancel, the dialog is dismissed before the callback runs.
                dismiss();
                if (callback != null)
                    callback.onConfirm();
            }
        });
    }

    /**
     * The title and each message are set and made visible only when their text is non-empty;
     * otherwise they keep the layout's default visibility. Messages pass through TextFormatter
     * with the same font tag used in addContent. Button labels are set even when they are null.
     */
    protected void bindData() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(topMessageText)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(TextFormatter.buildHighlightedText(topMessageText, "<font color=\"#F28E20\">"));
        }
        if (!TextUtils.isEmpty(messageTwoText)) {
            messageTwoView.setVisibility(View.VISIBLE);
            messageTwoView.setText(TextFormatter.buildHighlightedText(messageTwoText, "<font color=\"#F28E20\">"));
        }
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
    }

    /**
     * 填充消息区域：自定义视图或文本
     */
    private void addContent() {
        // A custom view takes priority over any message text and is stretched to the container's
        // width.
        if (customView != null) {
            customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            messageContainer.addView(customView);
        } else if (!TextUtils.isEmpty(richMessage) && richMessage.contains("<RRJC>")) {
            // For "Pay now <RRJC>details</RRJC>" this gives text "Pay now " and red "details", and
            // anything after the closing tag is dropped. The closing tag is required: without it
            // indexOf returns -1 and substring throws.
            String text = richMessage.split("<RRJC>")[0];
            String red = richMessage.split("<RRJC>")[1].substring(0, richMessage.split("<RRJC>")[1].indexOf("</RRJC>"));
            TextView textView = new TextView(appActivity);
            textView.setTextSize(15);
            // The padding values are raw pixels, not dp.
            textView.setPadding(15, 10, 0, 10);
            textView.setTextColor(appActivity.getResources().getColor(R.color.color_standard_1));
            textView.setText(Html.fromHtml(text + "<font color=\"#F28E20\">" + red + "</font>"));
            textView.setGravity(Gravity.CENTER);
            // Only the highlighted body is clickable; tapping it dismisses the dialog and reports
            // onDetailClick.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (callback != null)
                        callback.onDetailClick();
                }
            });
            messageContainer.addView(textView);
        } else {
            // Without a custom view or an RRJC tag, the message is shown as plain text using the
            // configured gravity.
            TextView textView = new TextView(appActivity);
            textView.setTextSize(15);
            textView.setPadding(15, 10, 0, 10);
            textView.setTextColor(appActivity.getResources().getColor(R.color.color_standard_1));
            textView.setText(richMessage);
            textView.setGravity(gravity);
            messageContainer.addView(textView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // In non-custom mode, a ProgressDialog carrying only the message and the cancelable
        // argument replaces the layout.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public void setCallback(DialogCallback dialogCallback) {
        // Callbacks that are not OperationCallback are ignored without notice, so any callback set
        // earlier stays in place.
        if (dialogCallback == null || !(dialogCallback instanceof OperationCallback)) {
            return;
        }
        this.callback = (OperationCallback) dialogCallback;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public interface OperationCallback extends DialogCallback {
        void onCancel();

        void onConfirm();

        void onDetailClick();
    }
}
