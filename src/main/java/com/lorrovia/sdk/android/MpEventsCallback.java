/*
 * Stores a fetched multi-port event list on AtomManager, saves it with MPValidator and builds the
 * validator. A null list and both error callbacks do nothing, so any earlier list and validator
 * state stay as they were.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.List;

class MpEventsCallback implements CollectionCallback<String> {
   final LocalDataCallback this$1;

   public MpEventsCallback(LocalDataCallback this$1) {
      this.this$1 = this$1;
   }

   @Override
   public void onSuccess(List<String> mpEventsList) {
      if (mpEventsList != null) {
         // Kept on the manager so LocalInventoryTask can later save and build the validator with
         // the same list.
         this.this$1.this$0.mpEventsList = mpEventsList;
         MPValidator.saveMPEvents(this.this$1.this$0.mContext, mpEventsList);
         MPValidator.build(this.this$1.this$0.mContext);
      }
   }

   @Override
   public void onError(AtomException exception) {
   }

   @Override
   public void onNetworkError(AtomException exception) {
   }
}
