/*
 * Fills a list with one row per appmodel entry, in the list's order. Each bind copies the entry's
 * icon resource, name, rating and paid text into the row's views, then attaches an
 * AppMarketClickListener built from this adapter and the row's position. The adapter stores the
 * given list by reference, so later changes to it show only after a notify call.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.appmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

import java.util.List;

import unnamed.AppMarketClickListener;

/**
 * One row per app: icon, name, rating and paid or free; a click opens its store page.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    public final Context context;
    public final List<appmodel> apps;

    public AppAdapter(Context context, List<appmodel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and attachToRoot false, because RecyclerView
        // adds the row to the parent itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.row_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        appmodel app = apps.get(position);
        // getAppicon is used as a drawable resource id.
        holder.icon.setImageResource(app.getAppicon());
        holder.name.setText(app.getAppname());
        holder.rating.setText(app.getApprating());
        holder.paid.setText(app.getApppaid());
        // The listener receives the position as it was at bind time, not as read when the click
        // happens.
        holder.itemView.setOnClickListener(new AppMarketClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on every call, so the count follows any change made to that
        // list.
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name, rating, paid;

        /**
         * The four views are looked up once per holder and reused at every bind; each id has to
         * exist in row_app.
         */
        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            rating = itemView.findViewById(R.id.app_rating);
            paid = itemView.findViewById(R.id.app_paid);
        }
    }
}
