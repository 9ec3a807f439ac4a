/*
 * Holds one RecyclerView card row; the constructor has ButterKnife fill the annotated CardView and
 * two TextView fields from the row view, so they are set before adapter code reads them.
 */
package com.lanmedex.followapp_core.adapter.CardAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmedex.followapp_core.R;

public class CardViewHolder extends  RecyclerView.ViewHolder {

    @BindView(R.id.cv)
    public CardView cv;

    @BindView(R.id.textViewFeed)
    public TextView textViewFeed;

    @BindView(R.id.textViewDate)
    public TextView textViewDate;


    public CardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
