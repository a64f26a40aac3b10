package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The pictures and the voice of a post are uploaded: their addresses join the post's fields
 * ("img": the uploaded pictures, "voice": the voice) and the post is submitted. A failed upload
 * ends the publishing with event 51 "-1"; a post without files goes as it is.
 */
class UploadFinishedCallback implements FileUploadInterfaces.UploadCallback {

    final CarGroupRecruitAty activity;
    final HashMap<String, String> map;

    UploadFinishedCallback(CarGroupRecruitAty activity, HashMap<String, String> map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onUploadResult(JSONObject result) {
        boolean hadFiles = (activity.selectedImages != null && !activity.selectedImages.isEmpty())
                || activity.voicePath != null;
        if (result == null && hadFiles) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onMessageReceive(activity, 51, "-1");
                }
            });
            return;
        }
        if (result != null) {
            JSONArray images = result.optJSONArray("img");
            if (images != null) {
                map.put("img", images.toString());
            }
            JSONArray voice = result.optJSONArray("voice");
            if (voice != null) {
                map.put("voice", voice.toString());
            }
        }
        activity.submitRecruit(map);
    }
}
