package com.rn.xpresspocketposmobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The dashboard's outlet tiles.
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
        holder.txt_outlet_name.setText(blocks.get(position).OutletName);
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }
}
