/*
 * Handles the download dialog's cancel button with an empty body, so pressing it only lets the
 * dialog close.
 */
package com.pridatec.list;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  CancelClickListener(CommentAdapter adapter)
  {
    this.adapter = adapter;
  }
  final CommentAdapter adapter;
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
