/*
 * A floating image view that the user can drag around the screen. On release it stays inside the
 * screen and snaps to the nearer side edge, and a press and release close together is reported as
 * a tap through TapListener instead. startShare stores the entity, captures the activity window
 * into a bitmap and shows the activity's project share dialog, with this view registered as the
 * dialog's listener. When the dialog reports a platform code, shareToPlatform either opens
 * ShareEwmActivity or builds a Umeng web share on a background thread. The share callbacks report
 * the result with a toast and close the dialog on the UI thread.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.dtb.view.ShareEwmActivity;
import com.mirito.activity.custom.views.videoplayer.utils.CommonUtil;
import com.mirito.activity.entity.ShareEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareImageView extends AppCompatImageView implements View.OnTouchListener, ProjectShareDialog.ProjectShareListener {

    /**
     * Last pointer position in whole pixels, updated on down and after every move so each move
     * applies only the change since the previous event.
     */
    private int lastRawX = 0;
    private int lastRawY = 0;
    /**
     * Screen size read only by the two-argument constructor, which is the one used when inflating
     * from XML; with the other constructors both stay 0.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Press and release positions kept as floats; on release they are compared to tell a tap from
     * a drag.
     */
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private BaseAppActivity activity;
    private TapListener listener;
    private ShareEntity shareEntity;

    public interface TapListener {
        void onTap();
    }

    public ShareImageView(Context context) {
        super(context);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = CommonUtil.getScreenWidth(context);
        screenHeight = CommonUtil.getScreenHeight(context);
        // Only this constructor registers the view as its own touch listener, so dragging works
        // only for views built this way.
        setOnTouchListener(this);
    }

    public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The view is snapped to an edge on every release, including one that turns out to
                // be a tap.
                snapToEdge(v);
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                // A release close to the press point counts as a tap rather than a drag
                double distance = Math.sqrt(Math.abs((downRawX - upRawX)) * Math.abs((downRawX - upRawX)) + Math.abs((downRawY - upRawY)) * Math.abs((downRawY - upRawY)));
                // Example: a press at (100,200) and release at (108,206) gives sqrt(64+36) = 10,
                // below 15, so onTap runs and false is returned, leaving the event to the view's
                // own touch handling. A release at (100,220) gives 20, so it is a drag and is
                // consumed.
                if (distance < 15) {
                    listener.onTap();
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Raw coordinates are truncated to int before subtracting, so sub-pixel motion is
                // dropped.
                int dx = (int) event.getRawX() - this.lastRawX;
                int dy = (int) event.getRawY() - this.lastRawY;
                moveView(v, dx, dy);
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
            }
        }
        return true;
    }

    // Keeps the view inside the screen and snaps it to the nearer side edge
    private void snapToEdge(View container) {
        int left = container.getLeft();
        int top = container.getTop();
        int right = container.getRight();
        int bottom = container.getBottom();

        int newLeft = left;
        int newRight = right;
        int newTop = top ;
        int newBottom = bottom ;
        // A view off the left side is pulled back to x = 0 at its full width.
        if (left < 0) {
            newLeft = 0;
            newRight = container.getWidth() - 0;
        }
        // This check uses newRight, so it also sees a position that the left clamp just changed.
        if (newRight > screenWidth) {
            newRight = screenWidth;
            newLeft = newRight - container.getWidth();
        }
        if (top < 0) {
            newTop = 0;
            newBottom = newTop + container.getHeight();
        }
        // The bottom limit leaves the view's own height plus 150 pixels free. Example: with
        // screenHeight 1920 and a 150-pixel view, bottom is capped at 1620 and top becomes 1470.
        if (newBottom > screenHeight - container.getHeight() - 150) {
            newBottom = screenHeight - container.getHeight() - 150;
            newTop = newBottom - container.getHeight();
        }
        // The horizontal centre picks the side and overrides the earlier horizontal clamps.
        // Example: with screenWidth 1080 and a 150-wide view at left 500, the centre is 575, which
        // is greater than 540, so the view moves to left 930 and right 1080.
        int containerHalfX = (newRight - newLeft) / 2 + newLeft;
        if (containerHalfX > screenWidth / 2) {
            newRight = screenWidth;
            newLeft = newRight - container.getWidth();
        } else {
            newLeft = 0;
            newRight = container.getWidth();
        }
        container.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Shifts all four edges by the pointer delta with no bounds check; bounds are only applied on
     * release by snapToEdge.
     */
    private void moveView(View container, int dx, int dy) {
        int left = container.getLeft() + dx;
        int top = container.getTop() + dy;
        int right = container.getRight() + dx;
        int bottom = container.getBottom() + dy;
        container.layout(left, top, right, bottom);
    }

    private void shareScreenshot() {
        // Captures the whole window through the decor view's drawing cache and then switches the
        // cache off again, keeping the bitmap made from it for the dialog background.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        // The dialog is shown first and then fetched, so the listener and bitmap are set on the
        // instance that is being displayed.
        activity.fragmentHelper.showProjectShareDialog();
        ProjectShareDialog projectShareDialog = activity.fragmentHelper.getProjectShareDialog();
        // The listener and bitmap are attached to the dialog instance fetched after
        // showProjectShareDialog.
        projectShareDialog.setListener(this);
        projectShareDialog.blurBackground(bitmap);
    }

    @Override
    public void onShareChosen(String platformStr) {
        // Uses the entity that the preceding startShare call stored.
        shareToPlatform(platformStr, shareEntity);
    }

    public void startShare(ShareEntity entity) {
        // The entity is stored before the dialog opens because the dialog's callback reads it
        // later through onShareChosen.
        this.shareEntity = entity;
        shareScreenshot();
    }

    private void shareToPlatform(String platformStr, final ShareEntity entity) {
        ShareAction shareAction = new ShareAction(activity);
        // Codes "1" to "6" each pick a Umeng platform and continue to shareWeb. Code "7" starts
        // ShareEwmActivity with the share link and company description as the extras "ewm" and
        // "content", closes the dialog and returns without a Umeng share.
        switch (platformStr) {
            case "1":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "2":
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case "3":
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "4":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "5":
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case "6":
                shareAction.setPlatform(SHARE_MEDIA.SMS);
                break;
            case "7":
                Intent intent = new Intent(activity, ShareEwmActivity.class);
                intent.putExtra("ewm", entity.getShareLink());
                intent.putExtra("content", entity.getCompanyDesc());
                activity.startActivity(intent);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.fragmentHelper.dismissProjectShareDialog();
                    }
                });
                return;
        }
        shareWeb(shareAction, entity);
    }

    private void shareWeb(final ShareAction shareAction, final ShareEntity entity) {
        // The web payload is built and the share started on a new thread, so any result must
        // return to the UI thread before it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(entity.getShareLink());
                // An empty or null title or description is replaced with "", and a thumbnail is
                // added only when a logo is present.
                if (!TextUtils.isEmpty(entity.getShareTitle())) {
                    web.setTitle(entity.getShareTitle());
                } else {
                    web.setTitle("");
                }
                if (!TextUtils.isEmpty(entity.getShareLogo())) {
                    UMImage thumb = new UMImage(activity, entity.getShareLogo());
                    thumb.setThumb(thumb);
                    web.setThumb(thumb);
                }
                if (!TextUtils.isEmpty(entity.getShareContent())) {
                    web.setDescription(entity.getShareContent());
                } else {
                    web.setDescription("");
                }
                // SMS sends only the entity's SMS text. Every other platform sends the share
                // content as text with the web page attached.
                if (shareAction.getPlatform() == SHARE_MEDIA.SMS) {
                    shareAction.withText(entity.getSmsContent()).setCallback(shareListener).share();
                } else {
                    shareAction.withText(entity.getShareContent()).withMedia(web).setCallback(shareListener).share();
                }
            }
        }).start();
    }

    /**
     * Result, error and cancel each show a toast with the platform name and a fixed message, then
     * close the share dialog on the UI thread. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(final SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT)
                            .show();
                    activity.fragmentHelper.dismissProjectShareDialog();
                }
            });
        }

        @Override
        public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
            // The throwable is logged only when it is present; the failure toast and the dialog
            // dismissal happen either way.
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT)
                            .show();
                    activity.fragmentHelper.dismissProjectShareDialog();
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA share_media) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT)
                            .show();
                    activity.fragmentHelper.dismissProjectShareDialog();
                }
            });
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Provides the activity used for the screenshot, the share dialog and Umeng, and the listener
     * that receives taps; the touch and share paths use both without checking for null.
     */
    public void setup(BaseAppActivity activity, TapListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

}
