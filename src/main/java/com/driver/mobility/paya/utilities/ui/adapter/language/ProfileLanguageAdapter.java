/*
 * Shows a read-only list of languages, one TextView per row, filled from each Language's
 * getLang(). The adapter keeps the list by reference. setData only swaps that reference and makes
 * no notify call here, so the rows on screen change only when the adapter is next told its data
 * changed. getData returns whatever list is currently held.
 */
package com.driver.mobility.paya.utilities.ui.adapter.language;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.fragment.Language;

import java.util.List;

public class ProfileLanguageAdapter extends RecyclerView.Adapter<ProfileLanguageAdapter.ViewHolder> {
    private static final String TAG = ProfileLanguageAdapter.class.getSimpleName();
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    List<Language> languageLists;
    private BaseActivity baseActivity;


    public ProfileLanguageAdapter( BaseActivity baseActivity, List<Language> data) {

        languageLists = data;
        this.baseActivity = baseActivity;

    }

    @Override
    public ProfileLanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_language_list_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView serialno;

        public ViewHolder(View itemView) {

            super(itemView);
            serialno = (TextView) itemView.findViewById(R.id.add_language);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Language lang = languageLists.get(position);
        // The row's only view shows the language text.
        holder.serialno.setText(languageLists.get(position).getLang());

    }

    @Override
    public int getItemCount() {
        return languageLists.size();
    }


    /**
     * Rows are not refreshed automatically; the RecyclerView needs a separate notify call before
     * it shows the new list.
     */
    public void setData(List<Language> jobADD) {
        languageLists = jobADD;
    }

    public List<Language> getData() {
        return languageLists;
    }
}
