/*
 * Binds the discovery page's recommendation list, drawing each module from the server with one of
 * eight row layouts chosen by its module type string. getContentItemViewType turns that string
 * into a view type, and createContentViewHolder inflates the matching layout into its holder.
 * bindContentViewHolder then recomputes the same type for the same position and casts the holder
 * back, so the two methods must stay in step. Binding fills texts and Glide images and attaches
 * click listeners that mostly record a Countly event built by ReportPayload, then start the
 * purchase, H5 web or video activity with extras read from the module or its icons. Question-mark
 * hints go through bindHelpIcon, whose clicks post a DialogResult on the default EventBus.
 */
package com.mirito.activity.business.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.PlayActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.utils.ReportPayload;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发现页, 热门推荐模块
 *
 */
public class RecommendAdapter extends BaseListAdapter<DiscoveryEntity.ModuleListBean, BaseViewHolder> {

    /**
     * View type ids returned by getContentItemViewType and switched on in both
     * createContentViewHolder and bindContentViewHolder. Each one equals the digit of the module
     * type string it is mapped from, so "5" becomes 5 and selects the module 5 layout and holder.
     */
    private static final int TYPE_MODULE_1 = 1;
    private static final int TYPE_MODULE_2 = 2;
    private static final int TYPE_MODULE_3 = 3;
    private static final int TYPE_MODULE_4 = 4;
    private static final int TYPE_MODULE_5 = 5;
    private static final int TYPE_MODULE_6 = 6;
    private static final int TYPE_MODULE_7 = 7;
    private static final int TYPE_MODULE_8 = 8;
    private static final String TAG = "RecommendRecyclerViewAdapter";

    /**
     * The context is handed to the base adapter. The inflater, context and data fields used in the
     * methods below come from that base class. Module 7 later casts this same context to Activity,
     * so a video row needs an Activity here.
     */
    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    /**
     * Inflates one layout per view type with attachToRoot false, so the parent only supplies
     * layout params and the list attaches the row itself. The view is wrapped in the holder whose
     * findView ids belong to that layout. Type 7 reuses the video list item layout with
     * VideoViewHolder. getContentItemViewType only ever yields 1 to 8 because its default maps to
     * module 1, so the trailing null is reached only by a view type from somewhere else.
     */
    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_MODULE_1:
                view = inflater.inflate(R.layout.item_discovery_recommend_1, parent, false);
                return new RecommendModule1ViewHolder(view);
            case TYPE_MODULE_2:
                view = inflater.inflate(R.layout.item_discovery_recommend_2, parent, false);
                return new RecommendModule2ViewHolder(view);
            case TYPE_MODULE_3:
                view = inflater.inflate(R.layout.item_discovery_recommend_3, parent, false);
                return new RecommendModule3ViewHolder(view);
            case TYPE_MODULE_4:
                view = inflater.inflate(R.layout.item_discovery_recommend_4, parent, false);
                return new RecommendModule4ViewHolder(view);
            case TYPE_MODULE_5:
                view = inflater.inflate(R.layout.item_discovery_recommend_5, parent, false);
                return new RecommendModule5ViewHolder(view);
            case TYPE_MODULE_6:
                view = inflater.inflate(R.layout.item_discovery_recommend_6, parent, false);
                return new RecommendModule6ViewHolder(view);
            case TYPE_MODULE_7:
                view = inflater.inflate(R.layout.list_video_item, parent, false);
                return new VideoViewHolder(view);
            case TYPE_MODULE_8:
                view = inflater.inflate(R.layout.item_discovery_recommend_8, parent, false);
                return new RecommendModule8ViewHolder(view);
        }

        return null;
    }

    /**
     * Takes the module at the position and recomputes its view type instead of asking the holder,
     * then casts the holder to the class createContentViewHolder built for that type. The casts
     * hold only while both methods agree on the type for a position. Every listener is an
     * anonymous class capturing final locals, so a click reads the module that was bound when the
     * listener was set. Rebinding the row replaces the listener with one for the new module.
     */
    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {

        final DiscoveryEntity.ModuleListBean module = data.get(position);
        // getContentItemViewType is called again here, so a position with an empty or null type
        // shows its toast on each bind as well.
        switch (getContentItemViewType(position)) {

            case TYPE_MODULE_1:

                // Module 1 is the product card: title, up to three labels, yield and deadline with
                // their hint texts, help icons, an optional jx row, and a row click that opens
                // DtbSureActivity.
                final RecommendModule1ViewHolder module1Holder = (RecommendModule1ViewHolder) holder;

                module1Holder.moduleNameView.setText(module.getTitle());

                //设置标签
                if (module.getLabels() != null && module.getLabels().size() > 0) {
                    // Each label slot gets text and is shown only when the list entry at that
                    // index is non-empty. An empty entry hides its own slot while later slots are
                    // still filled, so labels ["", "B"] show only label 2 with B and hide labels 1
                    // and 3.
                    if (module.getLabels().size() == 1) {
                        if (!TextUtils.isEmpty(module.getLabels().get(0))) {
                            module1Holder.label1View.setText(module.getLabels().get(0));
                            module1Holder.label1View.setVisibility(View.VISIBLE);
                            module1Holder.label2View.setVisibility(View.GONE);
                            module1Holder.label3View.setVisibility(View.GONE);
                        } else {
                            // A single empty label hides all three slots, the same result as a
                            // null or empty list in the outer else.
                            module1Holder.label1View.setVisibility(View.GONE);
                            module1Holder.label2View.setVisibility(View.GONE);
                            module1Holder.label3View.setVisibility(View.GONE);
                        }
                    } else if (module.getLabels().size() == 2) {
                        if (!TextUtils.isEmpty(module.getLabels().get(0))) {
                            module1Holder.label1View.setText(module.getLabels().get(0));
                            module1Holder.label1View.setVisibility(View.VISIBLE);
                        } else {
                            module1Holder.label1View.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(module.getLabels().get(1))) {
                            module1Holder.label2View.setText(module.getLabels().get(1));
                            module1Holder.label2View.setVisibility(View.VISIBLE);
                        } else {
                            module1Holder.label2View.setVisibility(View.GONE);
                        }
                        // With two labels the third slot is hidden explicitly, so a holder last
                        // bound to a three-label module does not keep showing its old third label.
                        module1Holder.label3View.setVisibility(View.GONE);
                    } else if (module.getLabels().size() == 3) {
                        if (!TextUtils.isEmpty(module.getLabels().get(0))) {
                            module1Holder.label1View.setText(module.getLabels().get(0));
                            module1Holder.label1View.setVisibility(View.VISIBLE);
                        } else {
                            module1Holder.label1View.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(module.getLabels().get(1))) {
                            module1Holder.label2View.setText(module.getLabels().get(1));
                            module1Holder.label2View.setVisibility(View.VISIBLE);
                        } else {
                            module1Holder.label2View.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(module.getLabels().get(2))) {
                            module1Holder.label3View.setText(module.getLabels().get(2));
                            module1Holder.label3View.setVisibility(View.VISIBLE);
                        } else {
                            module1Holder.label3View.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Visibility is set on every slot in each branch because holders are reused
                    // across positions and would otherwise keep the previous module's labels.
                    module1Holder.label1View.setVisibility(View.GONE);
                    module1Holder.label2View.setVisibility(View.GONE);
                    module1Holder.label3View.setVisibility(View.GONE);
                }

                // Yield and deadline values and their hint texts are shown exactly as the module
                // gives them; no number formatting or unit is added here.
                module1Holder.yieldView.setText(module.getYield());
                module1Holder.yieldHintView.setText(module.getYieldText());
                // One help drawable is loaded per bind and shared by both hint views. setBounds to
                // its minimum size is required because setCompoundDrawables draws a drawable with
                // the bounds already set on it, unlike the intrinsic-bounds variant. Without
                // bounds the icon would have zero size and not appear.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The yield hint always passes true, so its icon appears whenever the income
                // description is non-empty. An empty description removes both the icon and the
                // click handler from that hint.
                bindHelpIcon(module1Holder.yieldHintView, drawable, module.getIncomeDesc(), true);

                module1Holder.deadlineView.setText(module.getDeadline());
                module1Holder.deadlineHintView.setText(module.getDeadlineText());

                // The deadline icon needs non-empty copywriting and a question-mark flag whose
                // string form is exactly "1". A flag of 1 or "1" gives "1" and shows the icon, and
                // any other value hides it. If the getter returns an object, String.valueOf turns
                // null into "null", which hides the icon instead of throwing.
                bindHelpIcon(module1Holder.deadlineHintView, drawable, module.getCopywriting(), String.valueOf(module.getIsShowQuestionMark()).equals("1"));

                // 点击跳转到购买页
                module1Holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动购买页
                        ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                        segments.put("moduleType ", module.getModuleType());
                        segments.put("moduleId ",module.getModuleId());
                        // Event 3060 is the shared whole-module click event of modules 1, 2, 3, 4,
                        // 6 and 7. Module 5 icons record 3070 and module 8 records nothing.
                        // System.currentTimeMillis is read twice, so both time arguments carry the
                        // moment of the click.
                        Countly.sharedInstance().recordEvent("3060",
                                ReportPayload.buildReportParams("HOMEPAGE","3060",segments,
                                        System.currentTimeMillis(),System.currentTimeMillis()),1);
                        // The purchase page gets the title, the plan id taken from getId, the
                        // template id and the type as extras. Extras are matched by key string, so
                        // these names are the contract with DtbSureActivity.
                        Intent intent = new Intent(context, DtbSureActivity.class);
                        intent.putExtra("title", module.getTitle());
                        intent.putExtra("planId", module.getId());
                        intent.putExtra("templateId", module.getTemplateId());
                        intent.putExtra("type", module.getType());
                        context.startActivity(intent);
                    }
                });
                // The jx row shows the jx yield and tip text only when jx status is exactly "1";
                // any other value hides the whole row. The status is the receiver of equals, so it
                // has to be non-null for the bind to finish.
                if(module.getJxStatus().equals("1")){
                    module1Holder.jxView.setText(module.getJxYield());
                    module1Holder.jxTipView.setText(module.getJxTips());
                    module1Holder.jxLayout.setVisibility(View.VISIBLE);
                }else{
                    module1Holder.jxLayout.setVisibility(View.GONE);
                }
                break;

            case TYPE_MODULE_2:

                // Module 2 shows a title, a text and an image loaded by Glide. The whole row opens
                // the module link in H5WebActivity.
                final RecommendModule2ViewHolder module2Holder = (RecommendModule2ViewHolder) holder;

                module2Holder.moduleNameView.setText(module.getTitle());
                module2Holder.moduleHintView.setText(module.getText());
                // Glide.with(context) ties the load to that context's lifecycle. Loading into a
                // reused ImageView replaces any earlier request for it, so the previous module's
                // image does not arrive late into this row.
                Glide.with(context).load(module.getImgPath()).into(module2Holder.moduleImage);

                // 点击，跳转到H5页面
                module2Holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty or null link makes the click do nothing at all. The report sits
                        // inside the same check, so no event is recorded either.
                        if (!TextUtils.isEmpty(module.getLink())) {
                            // 启动H5
                            //埋点
                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                            segments.put("moduleType ", module.getModuleType());
                            segments.put("moduleId ", module.getModuleId());
                            Countly.sharedInstance().recordEvent("3060",
                                    ReportPayload.buildReportParams("HOMEPAGE", "3060", segments,
                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);

                            // H5WebActivity receives skip_webview_field set to 0, the URL under
                            // the key heml_url_text, and the module share id. Extras match by
                            // exact key, so heml_url_text must be kept character for character.
                            // Unlike modules 3 and 4, no moduleId or isShare is sent.
                            Intent intent = new Intent(context, H5WebActivity.class);
                            intent.putExtra("skip_webview_field", 0);
                            intent.putExtra("heml_url_text",module.getLink());
                            intent.putExtra("share_id",module.getShareId());
                            context.startActivity(intent);
                        }
                    }
                });

                break;

            case TYPE_MODULE_3:

                // Module 3 renders like module 2: title, text, image and a row click to the link.
                // Its click also passes moduleId and isShare.
                final RecommendModule3ViewHolder module3Holder = (RecommendModule3ViewHolder) holder;

                module3Holder.moduleNameView.setText(module.getTitle());
                module3Holder.moduleHintView.setText(module.getText());
                Glide.with(context).load(module.getImgPath()).into(module3Holder.moduleImage);

                // 点击，跳转到H5页面
                module3Holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!TextUtils.isEmpty(module.getLink())) {
                            // 启动H5
                            //埋点
                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                            segments.put("moduleType ", module.getModuleType());
                            segments.put("moduleId ", module.getModuleId());
                            Countly.sharedInstance().recordEvent("3060",
                                    ReportPayload.buildReportParams("HOMEPAGE", "3060", segments,
                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                            Intent intent = new Intent(context, H5WebActivity.class);
                            intent.putExtra("skip_webview_field", 0);
                            intent.putExtra("heml_url_text",module.getLink());
                            intent.putExtra("moduleId", module.getModuleId());
                            // isShare is put as the String "1" for every module 3 and 4 click,
                            // while module 5 and module 8 icons pass each icon's own getIsShare
                            // value.
                            intent.putExtra("isShare", "1");
                            intent.putExtra("share_id",module.getShareId());
                            context.startActivity(intent);
                        }
                    }
                });

                break;

            case TYPE_MODULE_4:

                // Module 4 is image only, with no title or text views in its holder. Its click
                // report also adds the image path, and the navigation extras match module 3.
                final RecommendModule4ViewHolder module4Holder = (RecommendModule4ViewHolder) holder;

                Glide.with(context).load(module.getImgPath()).into(module4Holder.moduleImage);

                // 点击，跳转到H5页面
                module4Holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!TextUtils.isEmpty(module.getLink())) {
                            // 启动H5
                            //埋点
                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                            segments.put("moduleType ", module.getModuleType());
                            segments.put("moduleId ", module.getModuleId());
                            // The image path joins the report segments, so a null image path also
                            // makes ConcurrentHashMap.put throw and stops the click before
                            // navigation.
                            segments.put("imageAddress",module.getImgPath());
                            Countly.sharedInstance().recordEvent("3060",
                                    ReportPayload.buildReportParams("HOMEPAGE", "3060", segments,
                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                            Intent intent = new Intent(context, H5WebActivity.class);
                            intent.putExtra("skip_webview_field", 0);
                            intent.putExtra("heml_url_text",module.getLink());
                            intent.putExtra("moduleId", module.getModuleId());
                            intent.putExtra("isShare", "1");
                            intent.putExtra("share_id",module.getShareId());
                            context.startActivity(intent);
                        }
                    }
                });

                break;

            case TYPE_MODULE_5:

                // Module 5 is a row of up to five icons, each with its own text, image and link. A
                // tap on an icon records event 3070 with the icon text and opens that icon's link.
                final RecommendModule5ViewHolder module5Holder = (RecommendModule5ViewHolder) holder;

                // iconList is held in a final local so the anonymous slot listeners below can read
                // it when clicked.
                final List<DiscoveryEntity.IconListBean> iconList = module.getIconList();
                // A null or empty icon list binds no slot. Entries past index 4 have no case in
                // the switch, so a list of six icons shows only the first five.
                if (module.getIconList() != null && module.getIconList().size() > 0) {

                    for (int i = 0; i < module.getIconList().size(); i++) {

                        // The switch maps the loop index to a fixed slot of views. Each listener
                        // reads iconList with a literal index instead of i, because i keeps
                        // changing in the loop and an anonymous class can only capture a final or
                        // effectively final variable.
                        switch (i) {

                            case 0:
                                module5Holder.label1Title.setText(iconList.get(i).getText()); // 设置文本
                                Glide.with(context).load(iconList.get(i).getImgPath()).into(module5Holder.label1Image);  // 设置图片

                                module5Holder.label1Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The link is read again from the captured list at click
                                        // time. Empty or null means no event and no navigation for
                                        // this icon.
                                        if (!TextUtils.isEmpty(iconList.get(0).getLink())) {


                                            // 启动H5
                                            //埋点
                                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                                            segments.put("moduleType ", module.getModuleType());
                                            segments.put("moduleId ", module.getModuleId());
                                            segments.put("text ",iconList.get(0).getText());
                                            // The text segment names the tapped icon, and event
                                            // 3070 keeps icon taps apart from the whole-module
                                            // taps recorded as 3060.
                                            Countly.sharedInstance().recordEvent("3070",
                                                    ReportPayload.buildReportParams("HOMEPAGE", "3070", segments,
                                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                            Intent intent = new Intent(context, H5WebActivity.class);
                                            intent.putExtra("skip_webview_field", 0);
                                            intent.putExtra("heml_url_text",iconList.get(0).getLink());
                                            // The link and isShare come from the tapped icon,
                                            // while share_id comes from the enclosing module, so
                                            // all icons in one row send the same share id.
                                            intent.putExtra("isShare",iconList.get(0).getIsShare());
                                            intent.putExtra("share_id",module.getShareId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                break;

                            case 1:
                                // Slot 2 repeats the slot 1 binding with index 1. All five slots
                                // share this structure, so a change to one slot's report or extras
                                // has to be copied to the others.
                                module5Holder.label2Title.setText(iconList.get(i).getText());
                                Glide.with(context).load(iconList.get(i).getImgPath()).into(module5Holder.label2Image);

                                module5Holder.label2Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!TextUtils.isEmpty(iconList.get(1).getLink())) {

                                          // 启动H5
                                            //埋点
                                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                                            segments.put("moduleType ", module.getModuleType());
                                            segments.put("moduleId ", module.getModuleId());
                                            segments.put("text ",iconList.get(1).getText());
                                            Countly.sharedInstance().recordEvent("3070",
                                                    ReportPayload.buildReportParams("HOMEPAGE", "3070", segments,
                                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                            Intent intent = new Intent(context, H5WebActivity.class);
                                            intent.putExtra("skip_webview_field", 0);
                                            intent.putExtra("heml_url_text",iconList.get(1).getLink());
                                            intent.putExtra("isShare",iconList.get(1).getIsShare());
                                            intent.putExtra("share_id",module.getShareId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                break;

                            case 2:
                                // Slot 3 follows the same pattern with index 2 and the label 3
                                // views.
                                module5Holder.label3Title.setText(iconList.get(i).getText());
                                Glide.with(context).load(iconList.get(i).getImgPath()).into(module5Holder.label3Image);
                                module5Holder.label3Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!TextUtils.isEmpty(iconList.get(2).getLink())) {

                                         // 启动H5
                                            //埋点
                                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                                            segments.put("moduleType ", module.getModuleType());
                                            segments.put("moduleId ", module.getModuleId());
                                            segments.put("text ",iconList.get(2).getText());
                                            Countly.sharedInstance().recordEvent("3070",
                                                    ReportPayload.buildReportParams("HOMEPAGE", "3070", segments,
                                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                            Intent intent = new Intent(context, H5WebActivity.class);
                                            intent.putExtra("skip_webview_field", 0);
                                            intent.putExtra("heml_url_text",iconList.get(2).getLink());
                                            intent.putExtra("isShare",iconList.get(2).getIsShare());
                                            intent.putExtra("share_id",module.getShareId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                break;

                            case 3:
                                // Slot 4 follows the same pattern with index 3 and the label 4
                                // views.
                                module5Holder.label4Title.setText(iconList.get(i).getText());
                                Glide.with(context).load(iconList.get(i).getImgPath()).into(module5Holder.label4Image);
                                module5Holder.label4Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!TextUtils.isEmpty(iconList.get(3).getLink())) {

                                            // 启动H5
                                            //埋点
                                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                                            segments.put("moduleType ", module.getModuleType());
                                            segments.put("moduleId ", module.getModuleId());
                                            segments.put("text ",iconList.get(3).getText());
                                            Countly.sharedInstance().recordEvent("3070",
                                                    ReportPayload.buildReportParams("HOMEPAGE", "3070", segments,
                                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                            Intent intent = new Intent(context, H5WebActivity.class);
                                            intent.putExtra("skip_webview_field", 0);
                                            intent.putExtra("heml_url_text",iconList.get(3).getLink());
                                            intent.putExtra("isShare",iconList.get(3).getIsShare());
                                            intent.putExtra("share_id",module.getShareId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                break;

                            case 4:
                                // Slot 5 is the last slot with a case; a sixth icon would reach no
                                // case.
                                module5Holder.label5Title.setText(iconList.get(i).getText());
                                Glide.with(context).load(iconList.get(i).getImgPath()).into(module5Holder.label5Image);

                                module5Holder.label5Layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!TextUtils.isEmpty(iconList.get(4).getLink())) {

                                            // 启动H5
                                            //埋点
                                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                                            segments.put("moduleType ", module.getModuleType());
                                            segments.put("moduleId ", module.getModuleId());
                                            segments.put("text ", iconList.get(4).getText());
                                            Countly.sharedInstance().recordEvent("3070",
                                                    ReportPayload.buildReportParams("HOMEPAGE", "3070", segments,
                                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                                            Intent intent = new Intent(context, H5WebActivity.class);
                                            intent.putExtra("skip_webview_field", 0);
                                            intent.putExtra("heml_url_text",iconList.get(4).getLink());
                                            intent.putExtra("isShare",iconList.get(4).getIsShare());
                                            intent.putExtra("share_id",module.getShareId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }

                break;

            case TYPE_MODULE_6:

                // Module 6 shows a title, a hint that may carry one highlighted span, and an
                // image. The row click opens the link in H5WebActivity with the same extras as
                // module 2.
                final RecommendModule6ViewHolder module6Holder = (RecommendModule6ViewHolder) holder;

                module6Holder.moduleNameView.setText(module.getTitle());
                String text = module.getText();
                if (!TextUtils.isEmpty(text)) {
                    // A highlight is marked with <RRJC>...</RRJC>. For "Earn <RRJC>8%</RRJC> now!"
                    // the split gives prefix "Earn " and a second piece "8%</RRJC> now!". Taking
                    // that piece up to "</RRJC>" gives highlight "8%", and the text after the
                    // closing tag is not carried into the output.
                    if (text.contains("<RRJC>")) {
                        String prefix = text.split("<RRJC>")[0];
                        // Only the first tagged span is used. A closing tag must follow the
                        // opening one, because without it indexOf returns -1 and substring(0, -1)
                        // throws. An opening tag at the very end also fails: split drops the
                        // trailing empty piece, so index 1 does not exist.
                        String highlight = text.split("<RRJC>")[1].substring(0, text.split("<RRJC>")[1].indexOf("</RRJC>"));
                        // If the whole text contains an ASCII or full-width exclamation mark
                        // anywhere, a full-width mark is appended after the highlight. The example
                        // above becomes "Earn " followed by 8% in #EA8B5A and then the full-width
                        // mark.
                        if (text.contains("!") || text.contains("！")) {
                            // Html.fromHtml parses the prefix and the highlight as markup as well,
                            // so characters such as < or & inside them are read as HTML and not
                            // shown literally.
                            module6Holder.moduleHintView.setText(Html.fromHtml(prefix + "<font color=\"#EA8B5A\">" + highlight + "</font>" + "！"));
                        } else {
                            module6Holder.moduleHintView.setText(Html.fromHtml(prefix + "<font color=\"#EA8B5A\">" + highlight + "</font>"));
                        }
                    } else {
                        // Text without the opening tag is shown as plain text. An empty or null
                        // text skips setText for the hint entirely.
                        module6Holder.moduleHintView.setText(text);
                    }
                }

                Glide.with(context).load(module.getImgPath()).into(module6Holder.moduleImage);

                // 点击，跳转到H5页面
                module6Holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!TextUtils.isEmpty(module.getLink())) {
                            // 启动H5
                            //埋点
                            ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                            segments.put("moduleType ", module.getModuleType());
                            segments.put("moduleId ", module.getModuleId());
                            Countly.sharedInstance().recordEvent("3060",
                                    ReportPayload.buildReportParams("HOMEPAGE", "3060", segments,
                                            System.currentTimeMillis(), System.currentTimeMillis()), 1);
                            Intent intent = new Intent(context, H5WebActivity.class);
                            intent.putExtra("skip_webview_field", 0);
                            intent.putExtra("heml_url_text",module.getLink());
                            intent.putExtra("share_id",module.getShareId());
                            context.startActivity(intent);
                        }
                    }
                });

                break;

            case TYPE_MODULE_7:

                // Module 7 shows the title and starts the video only from the play image; taps on
                // the rest of the row do nothing.
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;

                videoHolder.titleView.setText(module.getTitle());
                videoHolder.playImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        ConcurrentHashMap<String, String> segments = new ConcurrentHashMap<>();
                        segments.put("moduleType ", module.getModuleType());
                        segments.put("moduleId ", module.getModuleId());
                        Countly.sharedInstance().recordEvent("3060",
                                ReportPayload.buildReportParams("HOMEPAGE", "3060", segments,
                                        System.currentTimeMillis(), System.currentTimeMillis()), 1);
                        // PlayActivity receives the video link under the key url. The fade
                        // transition is applied right after startActivity, which is when
                        // overridePendingTransition affects this launch. The cast needs the
                        // adapter's context to be an Activity.
                        Intent intent = new Intent(context, PlayActivity.class);
                        intent.putExtra("url", module.getVideoLink());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                    }
                });
                break;

            case TYPE_MODULE_8: // 金刚区域加字幕版

                // Module 8 needs exactly four icons. Each slot shows a title from text01, a
                // subtitle from text02 and an image, and its clicks open H5WebActivity without
                // recording any event.
                RecommendModule8ViewHolder module8Holder = (RecommendModule8ViewHolder) holder;

                final List<DiscoveryEntity.IconListBean> iconList_8 = module.getIconList();

                // A null list or any count other than four returns before any slot is bound.
                // return here has the same effect as break because case 8 is the last case and
                // nothing follows the switch.
                if (iconList_8 == null || iconList_8.size() != 4) {
                    return;
                }

                // With the size fixed at four, the loop binds every slot exactly once. The literal
                // indices in the listeners follow the same capture rule as in module 5.
                for (int i = 0; i < iconList_8.size(); i++) {

                    switch (i) {

                        case 0:
                            module8Holder.label1Title.setText(iconList_8.get(i).getText01()); // 设置文本
                            module8Holder.label1SubTitle.setText(iconList_8.get(i).getText02());
                            Glide.with(context).load(iconList_8.get(i).getImgPath()).into(module8Holder.label1Image);  // 设置图片

                            module8Holder.label1Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!TextUtils.isEmpty(iconList_8.get(0).getLink())) {

                                        // 启动H5
                                        Intent intent = new Intent(context, H5WebActivity.class);
                                        intent.putExtra("skip_webview_field", 0);
                                        intent.putExtra("heml_url_text",iconList_8.get(0).getLink());
                                        // As in module 5, the link and isShare come from the icon
                                        // and share_id from the module.
                                        intent.putExtra("isShare",iconList_8.get(0).getIsShare());
                                        intent.putExtra("share_id",module.getShareId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;

                        case 1:
                            // Slots 2 to 4 repeat slot 1 with their own index and views, so a
                            // change to one must be applied to all four.
                            module8Holder.label2Title.setText(iconList_8.get(i).getText01());
                            module8Holder.label2SubTitle.setText(iconList_8.get(i).getText02());
                            Glide.with(context).load(iconList_8.get(i).getImgPath()).into(module8Holder.label2Image);

                            module8Holder.label2Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!TextUtils.isEmpty(iconList_8.get(1).getLink())) {

                                        // 启动H5
                                        Intent intent = new Intent(context, H5WebActivity.class);
                                        intent.putExtra("skip_webview_field", 0);
                                        intent.putExtra("heml_url_text",iconList_8.get(1).getLink());
                                        intent.putExtra("isShare",iconList_8.get(1).getIsShare());
                                        intent.putExtra("share_id",module.getShareId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;

                        case 2:
                            module8Holder.label3Title.setText(iconList_8.get(i).getText01());
                            module8Holder.label3SubTitle.setText(iconList_8.get(i).getText02());
                            Glide.with(context).load(iconList_8.get(i).getImgPath()).into(module8Holder.label3Image);
                            module8Holder.label3Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!TextUtils.isEmpty(iconList_8.get(2).getLink())) {

                                        // 启动H5
                                        Intent intent = new Intent(context, H5WebActivity.class);
                                        intent.putExtra("skip_webview_field", 0);
                                        intent.putExtra("heml_url_text",iconList_8.get(2).getLink());
                                        intent.putExtra("isShare",iconList_8.get(2).getIsShare());
                                        intent.putExtra("share_id",module.getShareId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;

                        case 3:
                            module8Holder.label4Title.setText(iconList_8.get(i).getText01());
                            module8Holder.label4SubTitle.setText(iconList_8.get(i).getText02());
                            Glide.with(context).load(iconList_8.get(i).getImgPath()).into(module8Holder.label4Image);
                            module8Holder.label4Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!TextUtils.isEmpty(iconList_8.get(3).getLink())) {

                                        // 启动H5
                                        Intent intent = new Intent(context, H5WebActivity.class);
                                        intent.putExtra("skip_webview_field", 0);
                                        intent.putExtra("heml_url_text",iconList_8.get(3).getLink());
                                        intent.putExtra("isShare",iconList_8.get(3).getIsShare());
                                        intent.putExtra("share_id",module.getShareId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                    }
                }
        }
    }

    @Override
    protected int getContentItemViewType(int position) {

        // The module type string is read from the same data list the binder uses, so both see the
        // same value for a position.
        String type = data.get(position).getModuleType();
        // After the toast an empty or missing type renders as module 1, as an unknown one does.
        if (TextUtils.isEmpty(type)) {
            // The toast appears on each call for such a position, so it can repeat whenever the
            // list asks for that row's type or binds it.
            Toast.makeText(context, "module type is not correct", Toast.LENGTH_SHORT).show();
            return TYPE_MODULE_1;
        }

        // A switch on a String compares with equals, so values such as " 1" or "01" fall to the
        // default and render as module 1.
        switch (type) {

            case "1":
                return TYPE_MODULE_1;
            case "2":
                return TYPE_MODULE_2;
            case "3":
                return TYPE_MODULE_3;
            case "4":
                return TYPE_MODULE_4;
            case "5":
                return TYPE_MODULE_5;
            case "6":
                return TYPE_MODULE_6;
            case "7":
                return TYPE_MODULE_7;
            case "8":
                return TYPE_MODULE_8;  // 金刚区域加字幕版
            default:
                return TYPE_MODULE_1;
        }
    }

    /**
     * 注意: 此处是绑定配置中的问号, 因此有些不需要问号的item,也是需要有此函数为其最终去掉drawable的,千万不能省略
     */
    private void bindHelpIcon(final TextView textView, final Drawable drawable, final String text, boolean visible) {

        // The icon is attached only when the caller allows it and there is text to show. The
        // drawable sits right of the text with a compound padding of 10, a pixel value not scaled
        // for screen density.
        if (visible && !TextUtils.isEmpty(text)) {

            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(10);
            // A click posts a DialogResult with code 1 and the hint text to the default EventBus.
            // Showing that text is left to whichever subscriber handles DialogResult.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DialogResult dialogResult = new DialogResult();
                    dialogResult.setCode(1);
                    dialogResult.setContent(text);
                    EventBus.getDefault().post(dialogResult);
                }
            });
        } else {
            // The click listener is removed along with the drawable, so a reused hint view cannot
            // keep opening the previous module's text.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }
    }

    /**
     * Holder for module 1. Every view is looked up once by id from item_discovery_recommend_1, so
     * each cast must match the view class used in that layout.
     */
    class RecommendModule1ViewHolder extends BaseViewHolder {

        TextView moduleNameView;    // 模块名称
        TextView label1View;        // 标签1
        TextView label2View;        // 标签2
        TextView label3View;        // 标签3
        TextView yieldView;         // 预期收益率
        TextView yieldHintView;     // 预期收益率说明文字
        TextView deadlineView;      // 期限
        TextView deadlineHintView;  // 期限说明文字

        LinearLayout jxLayout;      // 加息标签父控件
        TextView jxView;            // 加息文字
        TextView jxTipView;         // 加息说明文字

        public RecommendModule1ViewHolder(View itemView) {
            super(itemView);
            moduleNameView = (TextView) findView(R.id.tv_discovery_recommends_1_module_name);
            label1View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_1);
            label2View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_2);
            label3View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_3);
            yieldView = (TextView) findView(R.id.tv_discovery_recommends_1_yield);
            yieldHintView = (TextView) findView(R.id.tv_discovery_recommends_1_yield_hint);
            deadlineView = (TextView) findView(R.id.tv_discovery_recommends_1_deadline);
            deadlineHintView = (TextView) findView(R.id.tv_discovery_recommends_1_deadline_hint);

            jxLayout = (LinearLayout) findView(R.id.ll_discovery_recommends_1_jx);

            jxView = (TextView) findView(R.id.tv_discovery_recommends_1_jx);
            jxTipView = (TextView) findView(R.id.tv_discovery_recommends_1_jx_tip);
        }
    }

    /**
     * Looks up the same module 1 ids as RecommendModule1ViewHolder, minus the three jx views.
     */
    class RecommendModule1LegacyViewHolder extends BaseViewHolder {

        TextView moduleNameView;    // 模块名称
        TextView label1View;        // 标签1
        TextView label2View;        // 标签2
        TextView label3View;        // 标签3
        TextView yieldView;         // 预期收益率
        TextView yieldHintView;     // 预期收益率说明文字
        TextView deadlineView;      // 期限
        TextView deadlineHintView;  // 期限说明文字
        public RecommendModule1LegacyViewHolder(View itemView) {
            super(itemView);
            moduleNameView = (TextView) findView(R.id.tv_discovery_recommends_1_module_name);
            label1View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_1);
            label2View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_2);
            label3View = (TextView) findView(R.id.tv_discovery_recommends_1_module_label_3);
            yieldView = (TextView) findView(R.id.tv_discovery_recommends_1_yield);
            yieldHintView = (TextView) findView(R.id.tv_discovery_recommends_1_yield_hint);
            deadlineView = (TextView) findView(R.id.tv_discovery_recommends_1_deadline);
            deadlineHintView = (TextView) findView(R.id.tv_discovery_recommends_1_deadline_hint);

        }
    }

    /**
     * Holder for module 2: title, hint and image views from item_discovery_recommend_2.
     */
    class RecommendModule2ViewHolder extends BaseViewHolder {

        TextView moduleNameView;    // 模块名称
        TextView moduleHintView;    // 模块说明文字
        ImageView moduleImage;      // 模块图片

        public RecommendModule2ViewHolder(View itemView) {
            super(itemView);
            moduleNameView = (TextView) findView(R.id.tv_discovery_recommends_2_module_name);
            moduleHintView = (TextView) findView(R.id.tv_discovery_recommends_2_module_hint);
            moduleImage = (ImageView) findView(R.id.iv_discovery_recommends_2_image);
        }
    }

    /**
     * Holder for module 3 with the same three kinds of views as module 2, looked up by module 3
     * ids.
     */
    class RecommendModule3ViewHolder extends BaseViewHolder {

        TextView moduleNameView;    // 模块名称
        TextView moduleHintView;    // 模块说明文字
        ImageView moduleImage;      // 模块图片

        public RecommendModule3ViewHolder(View itemView) {
            super(itemView);
            moduleNameView = (TextView) findView(R.id.tv_discovery_recommends_3_module_name);
            moduleHintView = (TextView) findView(R.id.tv_discovery_recommends_3_module_hint);
            moduleImage = (ImageView) findView(R.id.iv_discovery_recommends_3_image);
        }
    }

    /**
     * Holder for module 4, which has only an image. Its click listener is set on itemView itself.
     */
    class RecommendModule4ViewHolder extends BaseViewHolder {

        ImageView moduleImage;      // 模块图片

        public RecommendModule4ViewHolder(View itemView) {
            super(itemView);
            moduleImage = (ImageView) findView(R.id.iv_discovery_recommends_4_image);
        }
    }

    /**
     * Holder for module 5: five slots, each made of a text, an image and a LinearLayout. The
     * LinearLayout receives that slot's click listener instead of the whole row.
     */
    class RecommendModule5ViewHolder extends BaseViewHolder {

        // item 子控件
        TextView label1Title;   // label 1 文本
        ImageView label1Image;  // label 1 图片
        LinearLayout label1Layout;

        TextView label2Title;   // label 2 文本
        ImageView label2Image;  // label 2 图片
        LinearLayout label2Layout;

        TextView label3Title;   // label 3 文本
        ImageView label3Image;  // label 3 图片
        LinearLayout label3Layout;

        TextView label4Title;   // label 4 文本
        ImageView label4Image;  // label 4 图片
        LinearLayout label4Layout;

        TextView label5Title;   // label 5 文本
        ImageView label5Image;  // label 5 图片
        LinearLayout label5Layout;

        public RecommendModule5ViewHolder(View itemView) {
            super(itemView);
            label1Title = (TextView) findView(R.id.tv_discovery_recommends_5_label_1);
            label1Image = (ImageView) findView(R.id.iv_discovery_recommends_5_label_1);
            label1Layout = (LinearLayout) findView(R.id.ll_discovery_recommends_5_label_1);

            label2Title = (TextView) findView(R.id.tv_discovery_recommends_5_label_2);
            label2Image = (ImageView) findView(R.id.iv_discovery_recommends_5_label_2);
            label2Layout = (LinearLayout) findView(R.id.ll_discovery_recommends_5_label_2);

            label3Title = (TextView) findView(R.id.tv_discovery_recommends_5_label_3);
            label3Image = (ImageView) findView(R.id.iv_discovery_recommends_5_label_3);
            label3Layout = (LinearLayout) findView(R.id.ll_discovery_recommends_5_label_3);

            label4Title = (TextView) findView(R.id.tv_discovery_recommends_5_label_4);
            label4Image = (ImageView) findView(R.id.iv_discovery_recommends_5_label_4);
            label4Layout = (LinearLayout) findView(R.id.ll_discovery_recommends_5_label_4);

            label5Title = (TextView) findView(R.id.tv_discovery_recommends_5_label_5);
            label5Image = (ImageView) findView(R.id.iv_discovery_recommends_5_label_5);
            label5Layout = (LinearLayout) findView(R.id.ll_discovery_recommends_5_label_5);

        }
    }

    /**
     * Holder for module 6. Its hint view receives either plain text or the styled text built from
     * the RRJC markup.
     */
    class RecommendModule6ViewHolder extends BaseViewHolder {

        TextView moduleNameView;    // 模块名称
        TextView moduleHintView;    // 模块说明文字
        ImageView moduleImage;      // 模块图片

        public RecommendModule6ViewHolder(View itemView) {
            super(itemView);
            moduleNameView = (TextView) findView(R.id.tv_discovery_recommends_6_module_name);
            moduleHintView = (TextView) findView(R.id.tv_discovery_recommends_6_module_hint);
            moduleImage = (ImageView) findView(R.id.iv_discovery_recommends_6_image);
        }
    }

    /**
     * Holder for module 8: four slots, each a RelativeLayout that takes the clicks plus a title, a
     * subtitle and an image.
     */
    class RecommendModule8ViewHolder extends BaseViewHolder {

        // item 子控件
        RelativeLayout label1Layout;
        RelativeLayout label2Layout;
        RelativeLayout label3Layout;
        RelativeLayout label4Layout;

        TextView label1Title;   // label 1 文本
        TextView label1SubTitle;
        ImageView label1Image;  // label 1 图片

        TextView label2Title;   // label 2 文本
        TextView label2SubTitle;
        ImageView label2Image;  // label 2 图片

        TextView label3Title;   // label 3 文本
        TextView label3SubTitle;
        ImageView label3Image;  // label 3 图片

        TextView label4Title;   // label 4 文本
        TextView label4SubTitle;
        ImageView label4Image;  // label 4 图片


        public RecommendModule8ViewHolder(View itemView) {
            super(itemView);
            label1Layout = (RelativeLayout) findView(R.id.rl_discovery_recommends_8_label_1);
            label2Layout = (RelativeLayout) findView(R.id.rl_discovery_recommends_8_label_2);
            label3Layout = (RelativeLayout) findView(R.id.rl_discovery_recommends_8_label_3);
            label4Layout = (RelativeLayout) findView(R.id.rl_discovery_recommends_8_label_4);

            label1Title = (TextView) findView(R.id.tv_discovery_recommends_8_label_1_title);
            label1SubTitle = (TextView) findView(R.id.tv_discovery_recommends_8_label_1_sub_title);
            label1Image = (ImageView) findView(R.id.iv_discovery_recommends_8_label_1);

            label2Title = (TextView) findView(R.id.tv_discovery_recommends_8_label_2_title);
            label2SubTitle = (TextView) findView(R.id.tv_discovery_recommends_8_label_2_sub_title);
            label2Image = (ImageView) findView(R.id.iv_discovery_recommends_8_label_2);

            label3Title = (TextView) findView(R.id.tv_discovery_recommends_8_label_3_title);
            label3SubTitle = (TextView) findView(R.id.tv_discovery_recommends_8_label_3_sub_title);
            label3Image = (ImageView) findView(R.id.iv_discovery_recommends_8_label_3);

            label4Title = (TextView) findView(R.id.tv_discovery_recommends_8_label_4_title);
            label4SubTitle = (TextView) findView(R.id.tv_discovery_recommends_8_label_4_sub_title);
            label4Image = (ImageView) findView(R.id.iv_discovery_recommends_8_label_4);
        }
    }

    /**
     * Holder for type 7, inflated from list_video_item. The play image receives the click and the
     * title view shows the module title.
     */
    class VideoViewHolder extends BaseViewHolder {
        ImageView playImage;
        TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            playImage = (ImageView) findView(R.id.iv_video_play);
            titleView = (TextView) findView(R.id.tv_video_player_title);
        }
    }


}
