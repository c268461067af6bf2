/*
 * Shows the full details of one plan. This covers text fields, a three-line rate block, help icons
 * that open web pages, a borrow-info row that is shown only when a remote switch is on, and a list
 * of attached items. planId, type and the transfer flag come from the arguments; transfer decides
 * which host activity's slide layout the scroll view is tied to. onVisible sends one presenter
 * request chosen by type. Every show callback sets loaded and calls bindEntity, which fills the
 * views through bindDetails and appends the attached items. setCopywriting adds a help icon to a
 * label; tapping it posts the label's text as a DialogResult on EventBus rather than showing a
 * dialog here.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.presenter.ProjectDetailsContract;
import com.mirito.activity.business.financial.dtb.presenter.ProjectDetailsPresenter;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.custom.widgets.SmartScrollView;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ProjectDetailsEntity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ProjectDetailsFragment extends BaseToolbarFragment implements ProjectDetailsView {

    /**
     * Both values must be non-empty for onVisible to send a request; type picks which detail
     * request is sent.
     */
    private String planId, type;
    private ArrayList<ProjectDetailsEntity.AttachedContent.AttachedListItem> attachedList = new ArrayList<>();
    private com.mirito.activity.business.financial.dtb.adapter.ProjectDetailsAdapter attachedAdapter;
    private TextView earlyExitText, introText, safetyText, nameText, lockPeriodText, gainsWayText, quitTimeText, guaranteeWayText, riskText;
    private TextView descText, rateText, minAmountText, maxAmountText, investTimeText, earlyExitTitle, borrowTitle;
    private ImageView guaranteeHelpIcon, riskHelpIcon;
    private RecyclerView recyclerView;
    private RelativeLayout borrowLayout;
    private SmartScrollView scrollView;
    private Boolean loaded = false;
    //是转让项目详情
    private boolean transfer = false;
    @NonNull
    @Override
    public ProjectDetailsContract createPresenter() {
        return newPresenter();
    }

    /**
     * This form stores no "transfer" entry, so getBoolean in onCreate yields false and the host is
     * treated as a DtbSureActivity.
     */
    public static ProjectDetailsFragment newInstance(String planId, String type) {
        ProjectDetailsFragment fragment = new ProjectDetailsFragment();
        Bundle arg = new Bundle();
        arg.putString("planId", planId);
        arg.putString("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    public static ProjectDetailsFragment newInstance(String planId, String type, boolean transfer) {
        ProjectDetailsFragment fragment = new ProjectDetailsFragment();
        Bundle arg = new Bundle();
        arg.putString("planId", planId);
        arg.putString("type", type);
        arg.putBoolean("transfer", transfer);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        planId = arg.getString("planId");
        type = arg.getString("type");
        transfer = arg.getBoolean("transfer");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initAdapter();
    }

    @Override
    public void showLoading(boolean loading) {

    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_projectdetails, container, false);
    }

    @Override
    protected void onVisible() {
        // Once any show callback has run, later visibility sends nothing until onDestroyView
        // clears the flag.
        if (loaded) return;
        if (TextUtils.isEmpty(planId) || TextUtils.isEmpty(type)) {
            return;
        }
        // Unlike the question list, type "8" here calls loadAnxinEarnPlanDetail. Any code not
        // listed sends nothing.
        switch (type) {
            case "1":
                ((ProjectDetailsContract) presenter).loadPlanDetail(planId);
                break;
            case "4":
                ((ProjectDetailsContract) presenter).loadJucaiPlanDetail(planId);
                break;
            case "5":
                ((ProjectDetailsContract) presenter).loadRaisePlanDetail(planId);
                break;
            case "6":
                ((ProjectDetailsContract) presenter).loadMonthSalaryPlanDetail(planId);
                break;
            case "8":
                ((ProjectDetailsContract) presenter).loadAnxinEarnPlanDetail(planId);
                break;
            case "9":
                ((ProjectDetailsContract) presenter).loadJucaiProDetail(planId);
                break;
        }
    }

    private void initViews(View view) {
        earlyExitText = view.findViewById(R.id.tv_quit);
        guaranteeHelpIcon = view.findViewById(R.id.iv_safetyGuarantee_help);
        riskHelpIcon = view.findViewById(R.id.iv_riskUrl_help);
        introText = view.findViewById(R.id.tv_jieshao);
        safetyText = view.findViewById(R.id.tv_safetyGuarantee);
        nameText = view.findViewById(R.id.tv_name);
        lockPeriodText = view.findViewById(R.id.tv_lockPeriod);
        gainsWayText = view.findViewById(R.id.tv_gainsWay);
        minAmountText = view.findViewById(R.id.tv_minAmount);
        maxAmountText = view.findViewById(R.id.tv_maxAmount);
        investTimeText = view.findViewById(R.id.tv_investTime);
        quitTimeText = view.findViewById(R.id.tv_quitTime);
        earlyExitTitle = view.findViewById(R.id.tv_early_exit_title);
        rateText = view.findViewById(R.id.tv_rate);
        guaranteeWayText = view.findViewById(R.id.tv_guaranteeWay);
        riskText = view.findViewById(R.id.tv_risk);
        descText = view.findViewById(R.id.tv_desc);
        scrollView = view.findViewById(R.id.sv_all);
        // The cast must match the actual host: transfer true needs a JcjhTransferSureActivity, and
        // false needs a DtbSureActivity, or a ClassCastException is thrown.
        scrollView.setSlideDetailsLayout(transfer? ((JcjhTransferSureActivity)getActivity()).slideLayout : ((DtbSureActivity)getActivity()).slideLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false));
        borrowLayout = view.findViewById(R.id.ll_borrow_information);
        borrowTitle = (TextView) view.findViewById(R.id.tv_borrow_information_title);

    }

    private void initAdapter() {
        attachedAdapter = new com.mirito.activity.business.financial.dtb.adapter.ProjectDetailsAdapter(getActivity());
        recyclerView.setAdapter(attachedAdapter);
    }

    /**
     * A null entity leaves every view unchanged. A non-null one must also have a non-null attached
     * content, because its description is read at once.
     */
    private void bindDetails(final ProjectDetailsEntity details) {
        if (details != null) {
            earlyExitText.setText(details.getEarlyExitExplanation());
            introText.setText(details.getProductIntroduction());
            safetyText.setText(details.getSafetyGuarantee());
            riskText.setText(details.getRisk());
            nameText.setText(details.getTitle());
            lockPeriodText.setText(details.getLockPeriod());
            gainsWayText.setText(details.getGainsWay());
            minAmountText.setText(details.getMinAmount());
            maxAmountText.setText(details.getMaxAmount());
            investTimeText.setText(details.getInvestTime());
            quitTimeText.setText(details.getQuitTime());
            // Three rate strings are joined one per line, for example "1.0%\n0.5%\n0.2%". Java
            // string concatenation prints a null rate as "null".
            rateText.setText(details.getJoinRate() + "\n" + details.getQuitRate() + "\n" + details.getServiceRate());
            guaranteeWayText.setText(details.getGuaranteeWay());
            descText.setText(details.getAttachedContent().getDesc());
            // The click listeners capture this entity, so after a later bind they open the URLs of
            // the newest details.
            guaranteeHelpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.startH5WebWithField(getActivity(), 0, details.getGuaranteeUrl());
                }
            });
            riskHelpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.startH5WebWithField(getActivity(), 0, details.getRiskUrl());
                }
            });
            // The row shows only when plusBorrow exists and the "JTBO" switch value is exactly
            // "1". A missing switch value compares as not equal and hides the row.
            if (details.getPlusBorrow() != null && ("1").equals(SwitchCache.getInstance().getSwitchValue("JTBO"))) {
                borrowLayout.setVisibility(View.VISIBLE);
                // Appending "" turns a null title into the text "null" rather than passing null to
                // setText.
                borrowTitle.setText(details.getPlusBorrow().getBorrowTitle() + "");
                borrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentNavigator.startH5WebWithField(getActivity(), 0, details.getPlusBorrow().getBorrowUrl());
                    }
                });
            } else {
                borrowLayout.setVisibility(View.GONE);
            }
            // All three labels pass isShow true, so only an empty copy text removes the help icon
            // and the tap action.
            setCopywriting(gainsWayText, getActivity(), details.getCopywritingOne(), true);
            setCopywriting(quitTimeText, getActivity(), details.getCopywritingTwo(), true);//退出周期
            setCopywriting(earlyExitTitle, getActivity(), details.getCopywritingThree(), true);//提前退出说明
        }
    }

    @NonNull
    public ProjectDetailsContract newPresenter() {
        return new ProjectDetailsPresenter();
    }

    private void bindEntity(ProjectDetailsEntity details) {
        bindDetails(details);
        // bindDetails skips a null entity, but this line dereferences it unconditionally, so the
        // presenter is expected to send a non-null entity.
        attachedList = details.getAttachedContent().getAttachedList();
        if (attachedList != null && attachedList.size() > 0) {
            // The rows are appended to whatever the adapter already holds for this view, so each
            // further show callback adds more rows.
            attachedAdapter.appendData(attachedList);
        }
    }

    @Override
    public void showPlanDetail(ProjectDetailsEntity entity) {
        // Every callback, including showProjectFlow and showProjectImages, binds through the same
        // path and marks the fragment as loaded.
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void showJucaiPlanDetail(ProjectDetailsEntity entity) {
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void showRaisePlanDetail(ProjectDetailsEntity entity) {
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void showProjectFlow(ProjectDetailsEntity entity) {
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void showProjectImages(ProjectDetailsEntity entity) {
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void showJucaiProDetail(ProjectDetailsEntity entity) {
        loaded = true;
        bindEntity(entity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only these two listeners are cleared; the borrow row and the help-labelled text views
        // keep theirs.
        guaranteeHelpIcon.setOnClickListener(null);
        riskHelpIcon.setOnClickListener(null);
        scrollView = null;
        attachedList = null;
        loaded = false;
    }

    /**
     * When isShow is true and the copy is not empty, this adds a help icon to the right of the
     * label and a tap that posts the copy. Otherwise it removes both, so a rebind also undoes an
     * earlier one.
     */
    private void setCopywriting(final TextView textView, Context context, final String copywriting, boolean isShow) {
        Drawable nav = ContextCompat.getDrawable(context, R.drawable.icon_help);
        // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
        // set here to the icon's minimum size.
        nav.setBounds(0, 0, nav.getMinimumWidth(), nav.getMinimumHeight());
        if (!isShow || TextUtils.isEmpty(copywriting)) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        } else {
            textView.setCompoundDrawables(null, null, nav, null);
            // The gap between the text and the icon is 10 pixels.
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogResult dialogResult = new DialogResult();
                    // The code 5 and the copy text are posted on the default EventBus; any display
                    // happens in whichever subscriber handles DialogResult.
                    dialogResult.setCode(5);
                    dialogResult.setContent(copywriting);
                    EventBus.getDefault().post(dialogResult);
                }
            });
        }

    }
}
