/*
 * Builds a one-button alert, or a plain ProgressDialog when not custom, from values the two
 * factory methods pack into the fragment arguments. On the custom path onCreate sets the dialog
 * style and copies the inherited title, message and button text. onCreateView then inflates the
 * layout, finds its three text views, wires the confirm button and fills in the text, in that
 * order because each step uses the views found before it. onStart sizes the window to 80% of the
 * screen width, and a ConfirmListener set through setListener hears the confirm tap.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.androidlib.utils.StringUtils;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

public class SingleButtonDialog extends BaseDialogFragment {
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;


    private String titleText;
    private String messageText;
    private String confirmText;

    private ConfirmListener listener;

    /**
     * 只有一个按钮
     */
    public static SingleButtonDialog newInstance(boolean custom, boolean cancelable, String title, String message,
                                                 String centerText) {

        // Every value goes through the base class's static setters into one Bundle, which becomes
        // the fragment arguments and so is kept when the fragment is recreated.
        SingleButtonDialog dialog = new SingleButtonDialog();
        Bundle bundle = new Bundle();
        setCustom(bundle, custom);
        setCancelable2(bundle, cancelable);
        setTitle2(bundle, title);
        setMessage2(bundle, message);
        setCenterText(bundle, centerText);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static SingleButtonDialog newInstanceWithGravity(boolean custom, boolean cancelable, String title, String message,
                                                            int messageGravity, String centerText) {

        SingleButtonDialog dialog = new SingleButtonDialog();
        Bundle bundle = new Bundle();
        setCustom(bundle, custom);
        setCancelable2(bundle, cancelable);
        setTitle2(bundle, title);
        setMessage2(bundle, message);
        // Only this factory sets a message gravity; bindData applies the inherited messageGravity
        // whenever there is a message, whichever factory was used.
        setMessageGravity(bundle, messageGravity);
        setCenterText(bundle, centerText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the custom variant gets STYLE_NO_TITLE with R.style.dialog; the ProgressDialog path
        // keeps the default style.
        if (custom) {
            setStyle(STYLE_NO_TITLE, R.style.dialog);
        }
        // Copied after super.onCreate, so these fields hold whatever the base class has set by
        // then; bindData reads only the copies.
        titleText = title;
        messageText = message;
        confirmText = centerText;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (custom) {
            // requestWindowFeature has to come before the dialog gets its content, which is why it
            // runs before the inflated view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = inflater.inflate(R.layout.view_dialog_single_bottom, container, false);
            initViews(v);
            setupButtons();
            bindData();
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return v;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display; a 1080 px wide screen gives (int)(1080 * 0.8f) = 864
            // px, and height follows the content.
            d.getWindow().setLayout((int) (dm.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_single_dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        confirmView = (TextView) view.findViewById(R.id.tv_single_confirm);
    }

    private void setupButtons() {
        // Back presses and outside taps are both turned off, so on the custom path the confirm
        // button is the only way out, whatever cancelable was passed.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so doClick runs while the dialog is already closing.
                dismiss();
                if (listener != null)
                    listener.doClick();
            }
        });
    }

    protected void bindData() {
        // The title view is only made visible when there is text; an empty title keeps the
        // layout's default visibility.
        if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
            messageView.setGravity(messageGravity);
        }
        // An empty confirmText keeps the label set in the layout.
        if (!StringUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * Reaches messageView directly, so it only has an effect after onCreateView has run initViews
     * on the custom path.
     */
    public void setMessageGravity(int messageGravity) {
        messageView.setGravity(messageGravity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!custom) {
            // Without the custom flag the inherited message and cancelable values go into a
            // ProgressDialog, and onCreateView falls back to the base class.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }

    }


    public void setListener(DialogCallback listener) {
        // A callback of any other DialogCallback type is ignored and the current listener stays in
        // place.
        if (listener != null && listener instanceof ConfirmListener) {
            this.listener = (ConfirmListener) listener;
        }
    }

    public interface ConfirmListener extends DialogCallback {
        void doClick();
    }

}
