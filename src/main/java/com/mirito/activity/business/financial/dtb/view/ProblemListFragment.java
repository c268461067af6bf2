/*
 * Loads the questions and answers for one template and lists them in a scrolling view inside a
 * sliding host screen. newInstance stores templateId and type in the arguments, and onCreate reads
 * them back. onVisible uses the type code to pick which presenter request to send. Each of the
 * five show callbacks marks the fragment as loaded and hands the result to showQuestions, which
 * appends it to the adapter. The scroll callbacks enable the host's SlideDetailsLayout only at the
 * top of the list. There is no paging here.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.presenter.ProblemContract;
import com.mirito.activity.business.financial.dtb.presenter.ProblemPresenter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.ProblemEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class ProblemListFragment extends BaseToolbarFragment implements ProblemView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    /**
     * Both values must be non-empty before anything is requested; type picks the presenter call in
     * onVisible.
     */
    private String templateId, type;
    /**
     * Holds the questions from the last response only; the adapter keeps the rows it has shown.
     */
    private ArrayList<ProblemEntity.ProblemItem> questions = new ArrayList<>();
    private RecyclerView recyclerView;
    private com.mirito.activity.business.financial.dtb.adapter.ProblemAdapter adapter;
    private BaseAppActivity baseActivity;
    private RecyclerViewScrollHelper scrollHelper;

    /**
     * Set by any show callback, even when the list is empty, so onVisible requests only once per view.
     */
    private Boolean loaded = false;

    @NonNull
    @Override
    public ProblemContract createPresenter() {
        return newPresenter();
    }

    public static ProblemListFragment newInstance(String templateId, String type) {
        ProblemListFragment fragment = new ProblemListFragment();
        Bundle arg = new Bundle();
        arg.putString("templateId", templateId);
        arg.putString("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        templateId = arg.getString("templateId");
        type = arg.getString("type");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseAppActivity, which serves as the context for the layout manager
        // and the adapter.
        baseActivity = (BaseAppActivity) getActivity();
        initViews(view);
        initAdapter();
    }

    @Override
    public void showLoading(boolean loading) {

    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_problem, container, false);
    }

    @Override
    protected void onVisible() {
        // Once a response has arrived, later visibility sends nothing until onDestroyView clears
        // the flag.
        if (loaded) return;
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(type)) {
            return;
        }
        // Types "6" and "8" send the same request. Any code other than "1", "4", "5", "6", "8" or
        // "9" sends nothing, so the list stays empty and loaded stays false.
        switch (type) {
            case "1":
                ((ProblemContract) presenter).loadPlanFaq(templateId);
                break;
            case "4":
                ((ProblemContract) presenter).loadJucaiPlanFaq(templateId);
                break;
            case "5":
                ((ProblemContract) presenter).loadRaisePlanFaq(templateId);
                break;
            case "6":
                ((ProblemContract) presenter).loadMonthSalaryPlanFaq(templateId);
                break;
            case "8":
                ((ProblemContract) presenter).loadMonthSalaryPlanFaq(templateId);
                break;
            case "9":
                ((ProblemContract) presenter).loadJucaiProFaq(templateId);
                break;
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // The configuration matches the investment record list; this fragment only reacts to the
        // position callbacks.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);//设置顶部最后一个Item划出屏幕外多大距离就算完全滚动到顶部了 100px
        scrollHelper.setBottomFaultTolerance(100);//设置底部最后一个Item划出屏幕外多大距离就算完全滚动到底部了 100px
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(baseActivity, WrapContentLinearLayoutManager.VERTICAL, false));
    }

    private void initAdapter() {
        // A new adapter is created for each view, so a rebuilt view starts with no rows.
        adapter = new com.mirito.activity.business.financial.dtb.adapter.ProblemAdapter(baseActivity);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    public ProblemContract newPresenter() {
        return new ProblemPresenter();
    }

    /**
     * A null or empty list leaves the adapter unchanged, and no empty-state view exists here. A
     * non-empty list is appended, so a second response adds its rows after the first one's.
     */
    private void showQuestions(ProblemEntity problemEntity) {
        questions = problemEntity.getQuestions();
        if (questions != null && questions.size() > 0) {
            adapter.appendData(questions);
        }
    }

    /**
     * Each show callback sets loaded before binding, so an empty answer still counts as loaded.
     */
    @Override
    public void showPlanFaq(ProblemEntity problemEntity) {
        loaded = true;
        showQuestions(problemEntity);
    }

    @Override
    public void showJucaiPlanFaq(ProblemEntity problemEntity) {
        loaded = true;
        showQuestions(problemEntity);
    }

    @Override
    public void showRaisePlanFaq(ProblemEntity problemEntity) {
        loaded = true;
        showQuestions(problemEntity);
    }

    @Override
    public void showMonthSalaryPlanFaq(ProblemEntity problemEntity) {
        // This serves both type "6" and type "8", since onVisible sends the same request for each.
        loaded = true;
        showQuestions(problemEntity);
    }

    @Override
    public void showJucaiProFaq(ProblemEntity problemEntity) {
        loaded = true;
        showQuestions(problemEntity);
    }

    /**
     * The slide layout of the host: DtbSureActivity, or JcjhTransferSureActivity for a transfer.
     */
    private SlideDetailsLayout hostSlideLayout() {
        if (getActivity() instanceof JcjhTransferSureActivity) {
            return ((JcjhTransferSureActivity) getActivity()).slideLayout;
        }
        return ((DtbSureActivity) getActivity()).slideLayout;
    }

    @Override
    public void onScrollToTop() {
        // The top of the list is the only position that enables the host's slide layout.
        hostSlideLayout().setEnabled(true);
    }

    @Override
    public void onScrollToBottom() {
        // Unlike the investment record list, reaching the bottom here only disables the slide
        // layout and loads nothing more.
        hostSlideLayout().setEnabled(false);
    }

    @Override
    public void onScrollToUnknown(boolean isToTop, boolean isToBottom) {
        hostSlideLayout().setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loaded lets the next view send its request again the first time it becomes
        // visible.
        scrollHelper = null;
        questions = null;
        recyclerView = null;
        loaded = false;
    }
}
