/*
 * Shows a row of selectable image buttons in a RecyclerView, with one highlighted at a time.
 * Buttons are added with addButton and drawn by Holder. A holder either tints a skin drawable or
 * shows a cached thumbnail while it decodes the image URI in the background. selectedIndex is
 * shared by the adapter and every holder. Both onClick and select move it and rebind the old and
 * new positions, so only the selected row gets the highlight background.
 */
package com.welrelor.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.core.R;
import com.welrelor.core.databinding.VStickersButtonBinding;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.AsyncBitmapDecoder;
import com.welrelor.utils.DecodeResult;

import java.util.ArrayList;
import java.util.List;

class ButtonsAdapter extends RecyclerView.Adapter<ButtonsAdapter.Holder> {
    /**
     * Insertion order sets the adapter positions, and entries go away only through clear.
     */
    private final List<ButtonInfo> buttons = new ArrayList<>(2);
    /**
     * Position of the highlighted button, which starts at the first entry.
     */
    private int selectedIndex = 0;
    private SkinsManager sm = SkinsManager.getInstance();

    public ButtonsAdapter() {
        super();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the item view itself.
        final VStickersButtonBinding ui = DataBindingUtil.inflate(inflater, R.layout.v_stickers_button, parent, false);
        ui.setSm(SkinsManager.getInstance());
        return new Holder(ui.getRoot());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.onBind(getItem(position));
    }

    public ButtonInfo getItem(final int position) {
        return buttons.get(position);
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    class Holder extends RecyclerView.ViewHolder implements AsyncBitmapDecoder.Listener, View.OnClickListener {
        final ImageView image;
        ButtonInfo item;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * Runs on every rebind of a recycled holder, so each branch must reset what the previous
         * item left behind, including the background and expectedUri.
         */
        void onBind(final ButtonInfo item) {
            this.item = item;
            image.setOnClickListener(this);
            // Highlighting follows the adapter position, not the ButtonInfo, so moving
            // selectedIndex and rebinding is enough to repaint.
            if (getAdapterPosition() == selectedIndex)
                image.setBackgroundColor(sm.getColor(R.color.stickers_pack_selected_background));
            else
                image.setBackgroundColor(Color.TRANSPARENT);
            if(item.imageId != 0) {
                final SkinsManager sm = SkinsManager.getInstance();
                Drawable drawable = sm.getDrawable(item.imageId);
                if (drawable != null)
                    drawable.setTint(sm.getColor(R.color.stickers_pack_text_accent));
                image.setImageDrawable(drawable);
                // Cleared so that a decode still running for this holder's previous URI is ignored
                // in onDecodeFinished.
                expectedUri = null;
            }
            else {
                final AsyncBitmapDecoder decoder = AsyncBitmapDecoder.getInstance(getContext());
                final Uri uri = item.imageUri;
                if (uri == null) {
                    setImage(null);
                    expectedUri = null;
                }
                else if (!uri.equals(expectedUri)) {
                    // Drops the request for the URI this holder showed before, then shows the
                    // cached bitmap or the placeholder at once while a fresh decode runs.
                    decoder.cancel(expectedUri);
                    final DecodeResult cached = StickersCache.get(uri);
                    setImage(cached != null ? cached.getBitmap() : null);
                    decoder.decode(uri, Bitmap.Config.ARGB_8888, this);
                    expectedUri = uri;
                }
            }
        }

        /**
         * URI whose decode result this holder will accept; it is null while a resource or the
         * placeholder is shown.
         */
        Uri expectedUri;

        @Override
        public void onDecodeFinished(final Uri uri, final DecodeResult dr) {
            // Holders are recycled, so a result for any URI other than the last bound one is not
            // shown, though a non-null result is still cached for later binds.
            if (uri.equals(expectedUri))
                setImage(dr != null ? dr.getBitmap() : null);
            if (dr != null)
                StickersCache.put(uri, dr);
        }

        /**
         * A null bitmap falls back to the placeholder thumbnail, and both cases use centre
         * cropping.
         */
        public void setImage(final Bitmap thumb) {
            if (thumb != null) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(new BitmapDrawable(getContext().getResources(), thumb));
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(R.drawable.stickers_thumbnail);
            }
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // Tapping the selected button does nothing and skips the listener. Example: selected
            // 0, a tap at 2 rebinds 0 as transparent and 2 as highlighted, then runs the button's
            // listener with the image view.
            if (position != selectedIndex) {
                int old = selectedIndex;
                selectedIndex = position;
                notifyItemChanged(old);
                notifyItemChanged(selectedIndex);
                if(item.listener != null)
                    item.listener.onClick(image);
            }
        }
    }

    public void clear() {
        buttons.clear();
    }

    /**
     * A nonzero imageId takes priority over imageUri in onBind.
     */
    public void addButton(final int imageId, final Uri imageUri, final View.OnClickListener listener) {
        final ButtonInfo b = new ButtonInfo();
        b.imageId = imageId;
        b.imageUri = imageUri;
        b.listener = listener;
        buttons.add(b);
    }

    /**
     * Moves the highlight the same way a tap does, but without calling the button's listener.
     */
    public void select(final int position) {
        if(position != selectedIndex) {
            int old = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(old);
            notifyItemChanged(selectedIndex);
        }
    }

    static class ButtonInfo {
        int imageId;
        Uri imageUri;
        View.OnClickListener listener;
    }
}
