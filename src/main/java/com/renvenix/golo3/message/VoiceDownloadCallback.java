/*
 * Download callback for the voice clip that DialogTimeupHandler fetches for a help message. On
 * success it stores the file path on the message and appends it to messageQueue. It shows the
 * emergency dialog when neither notify dialog is up. A failed download is only logged, so the
 * message is not queued here.
 */
package com.renvenix.golo3.message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import message.model.ChatMessage;
import message.util.DebugLog;

class VoiceDownloadCallback
  extends RequestCallBack<File> {
	final DialogTimeupHandler outer;
    final File voice        ;
    final ChatMessage message        ;
    VoiceDownloadCallback(final DialogTimeupHandler outer,
                          ChatMessage message          ,
                          File file               ) {
        super();
        this.outer = outer;
        this.message = message;
        voice = file;
    }

      @Override
      public void onSuccess(ResponseInfo<File> responseInfo) {

          // The path is set first because showEmergencyNotifyDialog plays the clip through
          // getVoicePath.
          message.setVoicePath(voice.getAbsolutePath());
          outer.messageDeal.messageQueue
                  .add(message);
          // With a dialog already up, the message waits in the queue until DialogTimeupHandler
          // reaches it.
          if(outer.messageDeal.lNotifyDialog == null &&  outer.messageDeal.eNotifyDialog == null){
              DebugLog.log("eNotifyDialog == null","eNotifyDialog == null");
              outer.messageDeal.showEmergencyNotifyDialog(message);
          }
          DebugLog.log("onSuccess", "onSuccess");
      }

      @Override
      public void onFailure(HttpException httpexception, String s) {
          DebugLog.log("onFailure", "onFailure");
      }
}
