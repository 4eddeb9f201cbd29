/*
 * Shows each Note as one spinner_item text row made of its note, " x " and its quantity, for
 * example "Tea x 2". The notes list is held by reference. The static stat_sub_tot is shared by
 * every screen and is not read or written inside this class.
 */
package com.rn.xpresspocketposmobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The cart's rows (name and quantity). stat_sub_tot is the items' total that percentage extra charges are
 * taken from.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Holder> {
    static float stat_sub_tot;
    Context context;
    List<Note> notes;

    public NotesAdapter(Context context, List<Note> notes) {
        this.context = context;
        this.notes = notes;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View view) {
            super(view);
            // The root of the inflated spinner_item must itself be a TextView, or this cast fails.
            name = (TextView) view;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The quantity is shown as stored, without number formatting.
        holder.name.setText(notes.get(position).getNote() + " x " + notes.get(position).getDish_qty());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notes == null ? 0 : notes.size();
    }
}
