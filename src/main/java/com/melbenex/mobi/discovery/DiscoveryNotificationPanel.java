/*
 * Builds a bottom-anchored panel that displays one discovery notification: an image, text and one
 * button per action, all in the notification's colors. The panel manager calls onAttach, which
 * fires the notification's optional start callback, and onCreateView, which inflates the
 * skin-bound layout and fills it through initNotificationView. Tapping an action or the panel
 * background removes the panel from its manager with a slide-out animation.
 */
package com.melbenex.mobi.discovery;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.core.databinding.DiscoveryNotificationPanelBinding;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.skins.SkinsManager;

public class DiscoveryNotificationPanel extends ImPanel<LatinIME> {

    private static final String LOG_TAG = "DiscoveryNotificationPanel";
    private DiscoveryNotification notification;
    private View root;

    public DiscoveryNotificationPanel(DiscoveryNotification notification){
        this.notification = notification;
    }

    @Override
    public void onAttach(ImPanelManager<LatinIME> panelManager) {
        super.onAttach(panelManager);
        // The start callback is optional and runs when the panel is attached to its manager.
        if (notification.getOnStartListener() != null)
            notification.getOnStartListener().run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        DiscoveryNotificationPanelBinding binding = DataBindingUtil.inflate(inflater, R.layout.discovery_notification_panel, container, false);
        binding.setSm(SkinsManager.getInstance());
        root = binding.getRoot();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The height is the emoji-mode screen height plus the notification strip's dimension; for
        // example, 800 px plus 120 px gives 920 px.
        params.height = getIms().getScreenHeightForEmojiMode() + getContext().getResources().getDimensionPixelSize(R.dimen.discovery_notification_height);
        root.setLayoutParams(params);
        // Bottom gravity is applied only when the container produced FrameLayout params; other
        // parent types keep their default placement.
        if (params instanceof FrameLayout.LayoutParams)
            ((FrameLayout.LayoutParams)params).gravity= Gravity.BOTTOM;
        initNotificationView();
        return root;
    }

    private void initNotificationView() {
        SkinsManager sm = SkinsManager.getInstance();
        View container = root.findViewById(R.id.notification_container);
        ImageView image = (ImageView) root.findViewById(R.id.image);
        TextView text = (TextView) root.findViewById(R.id.text);
        container.setBackgroundColor(notification.getBackgroundColor());
        // A supplied drawable takes precedence over the image URI. The URI is loaded
        // asynchronously by Glide, with a placeholder and full disk caching. When neither is set,
        // the image view keeps whatever the layout gives it.
        if (notification.getDrawable() != null)
            image.setImageDrawable(notification.getDrawable());
        else if (notification.getImageUri() != null)
            Glide.with(getContext())
                    .load(notification.getImageUri())
                    .asBitmap()
                    .placeholder(R.drawable.stickers_thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        text.setText(notification.getText());
        text.setTextColor(notification.getTextColor());

        LinearLayout actionsContainer = (LinearLayout)root.findViewById(R.id.actions_container);
        // Each action gets one bold 12sp text button, padded 16 dp horizontally and 4 dp
        // vertically, whose skin background is tinted to the action's background color.
        for (final DiscoveryNotification.Action action : notification.getActions()){
            TextView actionView = new TextView(getContext());
            actionView.setText(action.getText());
            actionView.setTextColor(action.getTextColor());
            actionView.setTextSize(12);
            actionView.setTypeface(null, Typeface.BOLD);
            actionView.setPadding(px(16), px(4), px(16), px(4));
            Drawable bg = sm.getDrawable(R.drawable.discovery_notification_btn_bg);
            DrawableUtils.setShapeColor(bg, action.getBackgroundColor());
            actionView.setBackground(bg);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                    // The panel is removed first and then the action's listener is invoked
                    // unconditionally, so every action must carry a click listener.
                    action.getOnClickListener().onClick(view);
                }
            });
            actionsContainer.addView(actionView);
            ((LinearLayout.LayoutParams)actionView.getLayoutParams()).setMarginEnd(px(10));
            actionView.requestLayout();
        }

        // Tapping the panel outside the action buttons dismisses it without running any action.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, at
     * density 1.5, 10 dp becomes 15 px and 16 dp becomes 24 px.
     */
    private int px(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Removes this panel through its own manager. An IllegalStateException from the transaction is
     * reported instead of thrown, and the panel then stays in place.
     */
    protected void close() {
        try {
            getPanelManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.slide_out_notification)
                    .remove(this)
                    .commit();
        } catch (IllegalStateException e){
            CrashReporter.report(e);
        }
    }
}
