/*
 * Shows a pull-to-refresh list of protocol items for one investment and lets the user have a
 * chosen item sent by mail. initView reads the ids from the launching Intent, and they are passed
 * unchanged to the presenter's loadProtocolList. That load runs once from initRefresh, on each
 * pull-down and from the error screen's refresh button. The presenter answers through
 * showProtocolList, showEmpty, setLoading and showProtocolSent. Tapping an item opens a
 * confirmation dialog: confirming calls signProtocol, or opens the mailbox-binding screen when the
 * stored address is empty, and that screen's result updates the stored address.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ProtocolAdapter;
import com.mirito.activity.business.assets.presenter.ProtocolContract;
import com.mirito.activity.business.assets.presenter.ProtocolPresenter;
import com.mirito.activity.business.mine.view.BindMailBoxActivity;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.entity.ProtocolListEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Lists the protocols of an investment and sends a chosen one to the user's mailbox.
 */
public class ProtocolActivity extends BaseAppActivity implements ProtocolListView {
    /**
     * Request code for the mailbox-binding screen; onActivityResult only takes a new address back
     * when the result carries this code.
     */
    public static final int REQUEST_BIND_MAILBOX = 111;
    private SpringView refreshLayout;
    private RecyclerView recyclerView;
    private ProtocolAdapter adapter;
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    /**
     * Backing list for the adapter. It is replaced by the entity's list on each load that has one,
     * and the item click listener reads it at tap time to find the protocol type.
     */
    private ArrayList<ProtocolListEntity.ProtocolListItem> protocolItems = new ArrayList<>();
    private String borrowId = "";
    private String investId = "";
    private String planId = "";
    private String projectType = "";
    /**
     * Address from the latest load or from the binding screen; an empty string makes the dialog
     * offer binding instead of sending, and null makes confirmSend do nothing.
     */
    private String protocolMail;
    /**
     * Kept in a field so the dialog callbacks can dismiss the same instance they belong to.
     */
    private OperationDialogFragment dialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Other methods cast presenter to ProtocolContract, so this must keep returning that type.
        return newPresenter();
    }

    @NonNull
    public ProtocolContract newPresenter() {
        return new ProtocolPresenter();
    }


    @Override
    protected void initView() {
        // Any of these extras may be null; confirmSend later refuses to open the dialog while any
        // of the four is null.
        borrowId = getIntent().getStringExtra("borrowId");
        investId = getIntent().getStringExtra("investId");
        planId = getIntent().getStringExtra("planId");
        projectType = getIntent().getStringExtra("projectType");
        // With investId or projectType missing, only the toolbar setup below is skipped; the list
        // load is still started from initEvent.
        if(TextUtils.isEmpty(investId) || TextUtils.isEmpty(projectType)){
            return;
        }
        getActionBarHelper()
                .setTitle(getString(R.string.assets_protocol_title))
                .setBackVisible(true)
                .setToolbarVisible(true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_protocol);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SpringView) findViewById(R.id.sv_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));

        adapter = new ProtocolAdapter(this);
        recyclerView.setAdapter(adapter);
        // The error layout's button repeats exactly the request a pull-down refresh makes.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProtocolContract) presenter).loadProtocolList(borrowId, investId, planId, projectType);
            }
        });

    }

    @Override
    protected void initEvent() {
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setHeader(new AnimationRefreshHeader());
        refreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((ProtocolContract) presenter).loadProtocolList(borrowId, investId, planId, projectType);
            }

            @Override
            public void onLoadmore() {
            }
        });
        // callFresh triggers the refresh listener at once, so the first load starts without user
        // action.
        refreshLayout.callFresh();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress(getString(R.string.loading), false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showProtocolList(final ProtocolListEntity entity) {
        netErrorLayout.setVisibility(View.GONE);
        // Stops the refresh animation whether or not the response has items.
        refreshLayout.onFinishFreshAndLoad();
        protocolItems.clear();
        // With a null list, protocolItems stays the cleared list and the adapter is left untouched
        // by the check below.
        if (entity.getList() != null) {
            protocolItems = entity.getList();
        }
        protocolMail = entity.getEmail();
        // The adapter data and the click listener are set only when there is at least one item.
        if (protocolItems != null && protocolItems.size() > 0) {
            adapter.replaceData(protocolItems);
            adapter.setOnItemClickListener(new ProtocolAdapter.ProtocolClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads protocolMail and the item at click time, so an address brought back by
                    // onActivityResult is used for the next tap.
                    confirmSend(protocolMail,protocolItems.get(position).getType());
                }
            });
        }
    }

    protected void confirmSend(String email , final String type) {
        // A null address, id or type makes the tap do nothing; an empty address still passes and
        // leads to the binding offer.
        if(email == null || borrowId == null || investId == null || planId == null || projectType == null || type == null){
            return;
        }
        String content = "";
        String confirmText = "";
        // The empty address selects the prompt to set a mailbox first and a confirm button for
        // setting it; any other address selects a plain send confirmation.
        if("".equals(email)){
            content = "协议将发送到您的邮箱，请先设置邮箱。";
            confirmText = "设置邮箱";
        }else{
            content = "确定发送协议到您的邮箱吗？";
            confirmText = "确定";
        }
        // The anonymous callback needs a final copy; it fixes the address as it was when the
        // dialog opened.
        final String finalEmail = email;
        dialog = OperationDialogFragment.newInstance(
                getString(R.string.tips_title),
                "",
                email,
                content,
                true,
                true,
                getString(R.string.cancel), confirmText);
        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Without a mailbox the user is sent to bind one first
                if("".equals(finalEmail)){
                    Intent intent=new Intent(ProtocolActivity.this, BindMailBoxActivity.class);
                    // The binding screen's reply arrives in onActivityResult under this request
                    // code.
                    ProtocolActivity.this.startActivityForResult(intent,REQUEST_BIND_MAILBOX);
                }else{
                    ((ProtocolContract) presenter).signProtocol(borrowId, investId, projectType, type);
                }
                // Closes the dialog after either branch, so a later tap builds a fresh one.
                dialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showEmpty() {
        // Shows the error layout, whose button reloads the list, and ends the refresh animation.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    public void showProtocolSent() {
        // Called by the presenter once the send request has succeeded.
        showToast("协议已发送到您的邮箱");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bound mailbox is used by the next send.
        if (requestCode == REQUEST_BIND_MAILBOX && data != null) {
            protocolMail = data.getStringExtra("email");
        }
    }


}
