/*
 * Feeds video thumbnails to the activity's horizontal RecyclerView, one image per bitmap in the
 * order they arrive, and marks one item as selected. A tap reports the tapped bitmap to the
 * registered ItemClickListener, records its position and rebinds every row so that only that row
 * shows its mark.
 */
package com.dream.wedding.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

  private List<Bitmap> bitmaps = new ArrayList<>();
  private Context context;
  private LayoutInflater inflater;
  private ItemClickListener listener;
  /**
   * Starts at 0, so the first thumbnail shows the mark until another one is tapped.
   */
  private int selectedPosition;

  public VideoTrimmerAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ThumbViewHolder(inflater.inflate(R.layout.image_item_frame, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
    thumbHolder.thumbImage.setImageBitmap(bitmaps.get(position));
    thumbHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (listener != null) {
          // The listener is optional; with none set, a tap still moves the selection mark.
          listener.onItemClick(bitmaps.get(position));
        }
        selectedPosition = position;
        // A full refresh is needed so that the previously selected row rebinds and hides its mark.
        notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    if (selectedPosition == position) {
      thumbHolder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps every item the same size whether or not it is selected.
      thumbHolder.selectedMark.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return bitmaps.size();
  }

  /**
   * Appends the bitmap and refreshes the whole list. Callers must be on the UI thread, which the
   * activity ensures by posting through runOnUiThread.
   */
  public void addBitmap(Bitmap bitmap) {
    bitmaps.add(bitmap);
    notifyDataSetChanged();
  }

  final class ThumbViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbImage;
    ImageView selectedMark;
    ThumbViewHolder(View view) {
      super(view);
      thumbImage = (ImageView) view.findViewById(R.id.item_image);
      selectedMark = (ImageView) view.findViewById(R.id.cover);
    }
  }

  public void setItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }

  public interface ItemClickListener {
    void onItemClick(Bitmap bitmap);
  }
}
