package com.dranolix.videoeditor.mp4tomp3;

import com.squareup.picasso.Callback;

final class ConvertTask$1
  implements Callback
{
  final ProcessorActivity.ConvertTask convertTask;
  final ProcessorActivity.ItemViewHolder holder;

  ConvertTask$1(ProcessorActivity.ConvertTask paramConvertTask, ProcessorActivity.ItemViewHolder paramItemViewHolder)
  {
    this.convertTask = paramConvertTask;
    this.holder = paramItemViewHolder;
  }

  // Hides the holder's loading view once the callback fires
  @Override
  public final void onSuccess()
  {
    // 8 is View.GONE, so the loading view also gives up its layout space, unlike INVISIBLE.
    this.holder.loadingView.setVisibility(8);
  }

  @Override
  public final void onError()
  {
  }
}
