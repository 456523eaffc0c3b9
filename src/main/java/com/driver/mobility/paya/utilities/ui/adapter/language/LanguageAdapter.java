/*
 * Shows the languages in a RecyclerView as checkable rows and keeps a second list, list_lang,
 * holding the languages that are currently checked; getData hands that list out. When a row is
 * bound, its checkbox follows the row's selected flag. If the row's text is in the user's profile
 * languages, the row is also marked selected and added to list_lang. Touching a checkbox updates
 * the flag and adds the language to list_lang or removes it. checkIfInQueue keeps the repeated
 * binding that happens while scrolling from adding the same language twice.
 */
package com.driver.mobility.paya.utilities.ui.adapter.language;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.fragment.Language;
import com.driver.mobility.paya.models.models.user.User;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ItemViewHolder> {
    private static final String TAG = LanguageAdapter.class.getSimpleName();
    /**
     * The list passed to the constructor, held by reference rather than copied, so the caller and
     * the adapter share each Language's selected flag.
     */
    public List<Language> lang_list;
    private Context context;
    /**
     * May be null; the profile preselection is then skipped.
     */
    User user;

    public LanguageAdapter(Context context, List<Language> data, User user) {
        lang_list = data;

        this.context = context;
        this.user = user;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_select_language_list_view, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView language;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
            language = (TextView) itemView.findViewById(R.id.select_language);
        }

    }

    /**
     * Walks list_lang and stops at the first entry whose getLang() matches the argument's under
     * ==. It returns false when list_lang is empty.
     */
    public boolean checkIfInQueue(Language lang) {

        boolean isCopyFound = false;

        for (int i = 0; i < list_lang.size(); i++) {
            if (list_lang.size() == 0) {
                break;
            }
            if (list_lang.get(i).getLang() == lang.getLang()) {
                isCopyFound = true;
                break;
            }
        }

        return isCopyFound;

    }

    /**
     * A field initializer runs during construction wherever the field is declared, so this list
     * exists before any bind. Unchecking a row puts a new list object in this field, so a list
     * taken earlier from getData does not show removals made afterwards.
     */
    public List<Language> list_lang = new ArrayList<>();

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.language.setText(lang_list.get(position).getLang());
        try {
            // A recycled holder can still show the previous row's state, so the checkbox is reset
            // from this row's flag first.
            holder.checkBox.setChecked(lang_list.get(position).getSelected());
            // If getProfile() returns null, the exception is caught below and reported, and
            // binding carries on to attach the listener.
            if (user != null && user.getProfile().getLanguage().size() > 0) {
                // indexOf compares the row's displayed text with each profile language using
                // equals; -1 means the language is not in the profile.
                int ind = user.getProfile().getLanguage().indexOf(holder.language.getText());
                if (ind >= 0) {
                    String newAdd = lang_list.get(position).getLang();
                    // The model flag is set as well as the checkbox, so the row stays checked when
                    // it is bound again after scrolling.
                    lang_list.get(position).setSelected(true);
                    holder.checkBox.setChecked(lang_list.get(position).getSelected());
                    Language lst_user = new Language();
                    lst_user.setSelected(true);
                    lst_user.setLang(lang_list.get(position).getLang());
                    // The same row is bound many times, so the duplicate check keeps list_lang to
                    // one entry per language.
                    if (!checkIfInQueue(lst_user)) {
                        list_lang.add(lst_user);
                    }
                } else {
                    holder.checkBox.setChecked(lang_list.get(position).getSelected());
                }

            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only touches are acted on. A setChecked call during binding can fire a listener
                // left over from an earlier bind of this holder, and isPressed() is false for such
                // a change.
                if (compoundButton.isPressed()) {
                    lang_list.get(position).setSelected(b);
                    // Checking adds a new selected Language to list_lang unless one with the same
                    // text is already there.
                    if (b) {
                        try {
                            Language lst_user = new Language();
                            lst_user.setSelected(true);
                            lst_user.setLang(lang_list.get(position).getLang());
                            if (!checkIfInQueue(lst_user)) {
                                list_lang.add(lst_user);
                            }
                        } catch (Exception exception) {
                            FirebaseCrash.report(exception);
                        }

                    } else {

                        try {
                            // Remove from a copy so the list being iterated is not modified
                            List<Language> queue = new ArrayList<>(list_lang);
                            for (Language item : list_lang) {
                                // Here the match uses equals, and every entry with the same
                                // language text is removed.
                                if (item.getLang().equals(lang_list.get(position).getLang())) {

                                    queue.remove(item);
                                }
                            }
                            list_lang = queue;
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return lang_list != null ? lang_list.size() : 0;
    }

    public List<Language> getData() {
        return list_lang;
    }
}
