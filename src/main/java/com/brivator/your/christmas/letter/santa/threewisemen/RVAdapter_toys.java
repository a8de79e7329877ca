/*
 * Adapter that shows a list of drawable resource ids as images, one per row inflated from
 * elementol. Tapping a row passes its position to elegir, which sets the image of the static
 * Toys.toy view, so Toys.toy must be assigned before any tap.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class RVAdapter_toys extends RecyclerView.Adapter<RVAdapter_toys.FilesViewHolder> {
    private ArrayList<Integer> imFiles;
    private Context ctx;

    public static class FilesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_foto;

        FilesViewHolder(View itemView) {
            super(itemView);
            iv_foto = itemView.findViewById(R.id.iv_foto);
        }
    }

    public RVAdapter_toys(ArrayList<Integer> imFiles, Context ctx){
         this.imFiles = imFiles;
         this.ctx = ctx;
    }

    /**
     * Position 0 clears the toy image (resource id 0 shows nothing), 1 shows toy_1, and any other
     * position leaves it unchanged.
     */
    private void elegir(int pos) {
        switch (pos){
            case 0:
                Toys.toy.setImageResource(0);
                break;
            case 1:
                Toys.toy.setImageResource(R.mipmap.toy_1);
                break;
        }
    }

    @Override
    public FilesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with its parent but not attached, since RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elementol, viewGroup, false);
        return new FilesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilesViewHolder filesViewHolder, int i) {
        // Copied to a final local so the anonymous listener can capture the position this row was
        // bound for.
        final int position = i;
        filesViewHolder.iv_foto.setImageResource(imFiles.get(i));
        filesViewHolder.iv_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegir(position);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return imFiles.size();
    }
}
