/*
 * Base MVP fragment that puts each subclass's content under a shared toolbar layout and reports
 * when the fragment is shown and hidden. onCreateView inflates fragment_base, binds the toolbar
 * widgets and their click handlers, then appends the view from createContentView to the root
 * layout. The viewCreated and dataLoaded flags gate onVisible and onHidden. They are set during
 * view creation and cleared in onDestroyView, so the callbacks fire only while a view exists, and
 * onHidden only after onVisible has run. Subclasses change the bar through the ToolbarController
 * from getActions.
 */
package com.mirito.activity.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.base.MvpView;
import com.mirito.androidlib.utils.LogUtils;

public abstract class BaseToolbarFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment<V, P> {
    /**
     * Set in initToolbar by casting hostActivity, so the host must be an AppCompatActivity or the
     * cast throws.
     */
    protected AppCompatActivity activity;
    protected Toolbar toolbar;
    private LinearLayout rootLayout;
    private ImageView backIcon;
    private TextView closeText, backText;
    /**
     * Created in onCreateView after initToolbar, so it stays null when the root layout is missing
     * and no view is built.
     */
    private ToolbarController actions;
    private LinearLayout toolbarContainer;
    private TextView titleView, shareText;
    private ImageView shareIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this fragment's view is always the
        // fragment_base layout built below.
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_base, container, false);
        toolbar = (Toolbar) layout.findViewById(R.id.toolbar);
        rootLayout = (LinearLayout) layout.findViewById(R.id.root_layout);
        // Without the root layout there is nowhere to put the content, so no view is returned and
        // the toolbar listeners, controller and visibility flags all stay unset.
        if (rootLayout == null) {
            return null;
        }
        initToolbar(layout);
        actions = new ToolbarController();
        // The controller already exists here, so a subclass can configure the toolbar through
        // getActions() while building its content view.
        View contentView = createContentView(inflater, container, savedInstanceState);
        if (contentView != null && contentView instanceof View) {
            rootLayout.addView(contentView, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            // setUserVisibleHint may arrive before the view exists and is ignored then. Marking
            // the view created and dispatching again delivers onVisible now to a fragment that is
            // already visible.
            viewCreated = true;
            dispatchVisibility();
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    // Called when the fragment becomes visible to the user after its view was created
    protected void onVisible() {

    }

    // Called when the fragment is hidden again after having been shown
    protected void onHidden() {

    }

    /**
     * True from the moment content is attached until onDestroyView; before that, visibility
     * changes are ignored.
     */
    protected boolean viewCreated = false;
    /**
     * Becomes true after the first onVisible, so onHidden is never sent to a fragment that was
     * never shown.
     */
    protected boolean dataLoaded = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("on--- setUserVisibleHint");
        // Example: hint true before the view exists does nothing; onCreateView then calls
        // onVisible; a later hint of false calls onHidden.
        dispatchVisibility();
    }

    /**
     * onVisible runs on every dispatch that finds the fragment visible, not only the first. Hiding
     * before any onVisible produces no callback.
     */
    private void dispatchVisibility() {
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
            dataLoaded = true;
        } else {
            if (dataLoaded) {
                onHidden();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view go through the same first-show sequence
        // again.
        viewCreated = false;
        dataLoaded = false;
    }

    /**
     * Installs the toolbar as the support action bar and turns off its built-in title, leaving the
     * title to tv_title. Each lookup expects fragment_base to contain that id; a missing widget
     * makes the following setOnClickListener throw a NullPointerException.
     */
    private void initToolbar(View layout) {
        activity = ((AppCompatActivity) hostActivity);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            backIcon = (ImageView) layout.findViewById(R.id.iv_back);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked(v);
                }
            });
            backText = (TextView) layout.findViewById(R.id.tv_back_text);
            backText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked(v);
                }
            });
            closeText = (TextView) layout.findViewById(R.id.tv_webview_closed);
            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked(v);
                }
            });
            toolbarContainer = (LinearLayout) layout.findViewById(R.id.ll_toolbar_container);
            titleView = (TextView) layout.findViewById(R.id.tv_title);

            shareText = (TextView) layout.findViewById(R.id.tv_share);
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareTextClicked(v);
                }
            });

            shareIcon = (ImageView) layout.findViewById(R.id.iv_share);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClicked(v);
                }
            });


        }
    }

    /**
     * Default handler only shows a message; subclasses override it to act on the share icon.
     */
    protected void onShareClicked(View view) {
        showMessage("share");
    }

    protected void onShareTextClicked(View view) {
        showMessage("share text");
    }

    public ToolbarController getActions() {
        return actions;
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    protected void onBackClicked(View view) {
        hostActivity.finish();
    }

    protected void onCloseClicked(View v) {
        showMessage("close");
    }

    /**
     * Returning null leaves the root layout empty and never sets viewCreated, so onVisible and
     * onHidden are never called.
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);


    /**
     * Inner class acting directly on the enclosing fragment's toolbar widgets; every method
     * returns this so calls can be chained. It only works after initToolbar has bound the widgets,
     * otherwise the first widget access throws.
     */
    public class ToolbarController {
        /**
         * Setting an icon also makes the back icon visible.
         */
        public ToolbarController setBackIcon(@NonNull int resId) {
            backIcon.setImageResource(resId);
            setBackVisible(true);
            return this;
        }

        public ToolbarController setBackVisible(@NonNull boolean visible) {
            backIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The close text and the back text are shown or hidden together.
         */
        public ToolbarController setCloseVisible(@NonNull boolean visible) {
            closeText.setVisibility(visible ? View.VISIBLE : View.GONE);
            backText.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The bar starts hidden (fragment_base): only a fragment that gives it a title shows it.
         */
        public ToolbarController setTitle(@NonNull String title) {
            titleView.setText(title);
            setTitleVisible(true);
            setToolbarVisible(true);
            return this;
        }

        public ToolbarController setTitleVisible(@NonNull boolean visible) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The view is added at wrap-content size and the title is hidden; a later setTitle shows
         * the title again beside it.
         */
        public ToolbarController addToolbarView(@NonNull View view) {
            toolbarContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setTitleVisible(false);
            return this;
        }

        /**
         * The argument is not read; the title is hidden whatever value is passed.
         */
        public ToolbarController hideTitle(@NonNull boolean visible) {

            setTitleVisible(false);
            return this;
        }

        /**
         * The share icon and share text are exclusive: showing the icon hides the text, and
         * setShareText does the reverse.
         */
        public ToolbarController setShareIcon(@NonNull int resId) {
            shareIcon.setImageResource(resId);
            setShareIconVisible(true);
            setShareTextVisible(false);
            return this;
        }

        public ToolbarController setShareIconVisible(@NonNull boolean visible) {
            shareIcon.setVisibility(visible ? View.VISIBLE : View.GONE);

            return this;
        }

        public ToolbarController setShareText(@NonNull String shareTxt) {
            shareText.setText(shareTxt);
            setShareTextVisible(true);
            setShareIconVisible(false);
            return this;
        }

        public ToolbarController setShareTextVisible(@NonNull boolean visible) {
            shareText.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Hides or shows the entire bar, including back, title and share widgets.
         */
        public ToolbarController setToolbarVisible(boolean b) {
            toolbar.setVisibility(b ? View.VISIBLE : View.GONE);

            return this;
        }
    }


}
