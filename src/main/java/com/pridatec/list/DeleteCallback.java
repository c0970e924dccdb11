/*
 * Receives the delete request's reply; onTextLoaded is empty, so the response is ignored.
 */
package com.pridatec.list;

import com.evvemex.meter.image.TextCallback;

final class DeleteCallback implements TextCallback {
  final DeleteClickListener parent;
  
  DeleteCallback(DeleteClickListener parent){
    this.parent = parent;
  }

  @Override
  public void onTextLoaded(String textAll, int id) {
  }
}
