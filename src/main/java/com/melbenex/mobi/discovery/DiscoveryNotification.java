/*
 * Holds the data for an in-app discovery notification, exposed only through getters: a message,
 * text and background colours, an image given as a drawable or a URI, a start callback and a list
 * of buttons. The notification and its Action buttons are made only through nested builders. Their
 * setters chain, and each build copies the collected fields into a new object with a private
 * constructor. Colour setters take resource IDs and resolve them through the skins manager when
 * they are called, so the stored ints are final colour values. Colours that are never set stay 0.
 */
package com.melbenex.mobi.discovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoveryNotification {

    /**
     * One button on a notification, holding its label, its colours and its click listener.
     */
    public static class Action {

        public static class Builder {

            private SkinsManager sm;

            private Context context;

            private String text;
            private int textColor;
            private int backgroundColor;
            private View.OnClickListener onClickListener;

            /**
             * Starts with an empty label, 0 for both colours and no click listener. The skins
             * manager is fetched once here and reused by both colour setters.
             */
            public Builder(Context context) {
                this.context = context;
                this.text = "";
                this.backgroundColor = 0;
                this.textColor = 0;
                this.onClickListener = null;
                this.sm = SkinsManager.getInstance();
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            /**
             * Looks the label up in the context's string resources at call time, so the builder
             * keeps the resolved text, not the ID.
             */
            public Builder setText(int stringId) {
                this.text = context.getString(stringId);
                return this;
            }

            /**
             * Stores the colour that the skins manager resolves from the resource ID, not the ID
             * itself.
             */
            public Builder setBackgroundColor(int colorId) {
                this.backgroundColor = sm.getColor(colorId);
                return this;
            }

            public Builder setTextColor(int colorId) {
                this.textColor = sm.getColor(colorId);
                return this;
            }

            public Builder setOnClickListener(View.OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
                return this;
            }

            /**
             * Each call returns a new Action, so one builder can produce several buttons with the
             * same settings.
             */
            public Action build() {
                Action notificationAction = new Action();
                notificationAction.text = text;
                notificationAction.textColor = textColor;
                notificationAction.backgroundColor = backgroundColor;
                notificationAction.onClickListener = onClickListener;
                return notificationAction;
            }

        }

        private String text;
        private int backgroundColor;
        private int textColor;
        private View.OnClickListener onClickListener;

        private Action() {}

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

    }

    /**
     * Collects a notification's fields. The image drawable and the image URI are stored
     * separately, and either or both may be set.
     */
    public static class Builder {

        private SkinsManager sm;

        private Context context;

        private List<Action> actions;
        private String text;
        private int textColor;
        private Drawable drawable;
        private Uri imageUri;
        private int backgroundColor;
        private Runnable onStartListener;

        /**
         * The start listener stays null unless setOnStartListener is called.
         */
        public Builder(Context context) {
            this.context = context;
            this.actions = new ArrayList<>();
            this.text = "";
            this.drawable = null;
            this.imageUri = null;
            this.backgroundColor = 0;
            this.textColor = 0;
            this.sm = SkinsManager.getInstance();
        }

        /**
         * Appends in call order, which is the order getActions returns.
         */
        public Builder addAction(Action action) {
            this.actions.add(action);
            return this;
        }

        /**
         * Copies the varargs array into a new ArrayList because Arrays.asList is fixed-size, and a
         * later addAction on it would throw UnsupportedOperationException.
         */
        public Builder setActions(Action... actions) {
            this.actions.clear();
            this.actions = new ArrayList<>(Arrays.asList(actions));
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setText(int stringId) {
            this.text = context.getString(stringId);
            return this;
        }

        /**
         * Resolves the drawable through the skins manager at once. A later setImage(Drawable)
         * replaces it, while setImage(Uri) fills the separate imageUri field.
         */
        public Builder setImage(int drawableId) {
            this.drawable = sm.getDrawable(drawableId);
            return this;
        }

        public Builder setImage(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setImage(Uri uri) {
            this.imageUri = uri;
            return this;
        }

        public Builder setBackgroundColor(int colorId) {
            this.backgroundColor = sm.getColor(colorId);
            return this;
        }

        public Builder setTextColor(int colorId) {
            this.textColor = sm.getColor(colorId);
            return this;
        }

        public Builder setOnStartListener(Runnable listener) {
            this.onStartListener = listener;
            return this;
        }

        public DiscoveryNotification build() {
            DiscoveryNotification notification = new DiscoveryNotification();
            // The notification keeps the builder's own list object, so actions added to this
            // builder after build also appear in the built notification.
            notification.actions = actions;
            notification.backgroundColor = backgroundColor;
            notification.drawable = drawable;
            notification.imageUri = imageUri;
            notification.text = text;
            notification.textColor = textColor;
            notification.onStartListener = onStartListener;
            return notification;
        }

    }

    /**
     * Buttons in the order they were added; empty when none were added.
     */
    private List<Action> actions;

    private String text;
    private int textColor;
    private Drawable drawable;
    private Uri imageUri;
    private int backgroundColor;
    private Runnable onStartListener;

    private DiscoveryNotification() {}

    public List<Action> getActions() {
        return actions;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Runnable getOnStartListener() {
        return onStartListener;
    }

}
