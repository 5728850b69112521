/*
 * Displays comments in rows built in code, with a small header line for the author and date above
 * a larger line for the text. setComments copies the given items into the adapter's own list and
 * redraws every row. A Bundle is read by its keys, and any other object is shown through
 * String.valueOf.
 */
package com.telritec.mobile.news.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an article: author and date above the text. A comment is a Bundle with
 * "author", "date" and "text" (any other item is shown as text).
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    /**
     * Where the list is shown: full screen on a smartphone, in a popup on a tablet (larger margins).
     */
    public enum CommentsAdapterContext {
        SMARTPHONE,
        TABLET
    }

    private final Context mContext;
    private final CommentsAdapterContext mAdapterContext;
    /**
     * The adapter's own copy, so later changes to the caller's list have no effect until
     * setComments is called again.
     */
    private final List<Object> mComments = new ArrayList<>();

    public CommentsAdapter(Context context, CommentsAdapterContext adapterContext) {
        mContext = context;
        mAdapterContext = adapterContext;
    }

    public void setComments(List<?> comments) {
        mComments.clear();
        if (comments != null) {
            mComments.addAll(comments);
        }
        // This is a full refresh, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The horizontal padding is 24 dp on a tablet and 12 dp otherwise. The vertical padding is
        // half of it, so 12 dp on a tablet and 6 dp on a smartphone.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CommentsAdapterContext.TABLET == mAdapterContext ? 24 : 12, mContext.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // RecyclerView layout params are set so the row takes the full width and only the height
        // it needs.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(mContext);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        TextView text = new TextView(mContext);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(header);
        row.addView(text);
        return new CommentViewHolder(row, header, text);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Object comment = mComments.get(position);
        if (comment instanceof Bundle) {
            Bundle bundle = (Bundle) comment;
            // Bundle.getString with a default returns the empty string when a key is missing or
            // null, so the isEmpty call below gets a string.
            String author = bundle.getString("author", "");
            String date = bundle.getString("date", "");
            // With no date the header shows the author alone. Otherwise it shows the author, an en
            // dash, then the date.
            holder.header.setText(date.isEmpty() ? author : author + " \u2013 " + date);
            holder.text.setText(bundle.getString("text", ""));
        } else {
            // The header is cleared because the holder may have been used before for a Bundle row.
            holder.header.setText("");
            holder.text.setText(String.valueOf(comment));
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final TextView text;

        CommentViewHolder(LinearLayout itemView, TextView header, TextView text) {
            super(itemView);
            this.header = header;
            this.text = text;
        }
    }
}
