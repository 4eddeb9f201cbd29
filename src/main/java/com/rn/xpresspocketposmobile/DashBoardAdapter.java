/*
 * Binds each outlet_block to an inflated outlet_tile row that shows its OutletName. A tap writes
 * the outlet's id and name to the login preferences through splash.loginPrefsEditor and commits
 * them. Only after that does it start menu_card with back_flag "home". The list is held by
 * reference and is not copied.
 */
package com.rn.xpresspocketposmobile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The dashboard's outlet tiles; a tap opens that outlet's menu.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.Holder> {
    Context context;
    List<outlet_block> blocks;

    public DashBoardAdapter(Context context, List<outlet_block> blocks) {
        this.context = context;
        this.blocks = blocks;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txt_outlet_name;

        Holder(View view) {
            super(view);
            txt_outlet_name = (TextView) view.findViewById(R.id.txt_outlet_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.outlet_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The block is final so the click listener captures the one bound at this position. A
        // recycled holder gets a new listener each time it is bound.
        final outlet_block block = blocks.get(position);
        holder.txt_outlet_name.setText(block.OutletName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splash.loginPrefsEditor.putString("outlet_id", block.OutletID);
                splash.loginPrefsEditor.putString("outlet_name", block.OutletName);
                // commit() writes synchronously, so both values are stored before menu_card is
                // started.
                splash.loginPrefsEditor.commit();
                Intent intent = new Intent(context, menu_card.class);
                intent.putExtra("back_flag", "home");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // blocks must not be null, because this counts it directly.
        return blocks.size();
    }
}
