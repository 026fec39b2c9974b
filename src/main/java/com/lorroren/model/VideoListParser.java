package com.lorroren.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListParser {

    private ArrayList<VideoItem> videos;

    /**
     * An element that is not a JSON object fails the parse as invalid JSON does. Missing keys
     * become empty strings through optString, and the output keeps the array order.
     */
    private ArrayList<VideoItem> parseVideos(JSONArray list) throws JSONException {
        ArrayList<VideoItem> result = new ArrayList<VideoItem>();

        for (int i = 0; i < list.length(); i++) {
            VideoItem item = new VideoItem();
            JSONObject jsonObject = list.getJSONObject(i);

            item.setImageUrl(jsonObject.optString("image_url"));
            item.setVideoId(jsonObject.optString("video_id"));
            item.setTitleName(jsonObject.optString("title_name"));
            item.setYoutubeUrl(jsonObject.optString("youtube_url"));
            item.setSubTitle(jsonObject.optString("sub_title"));

            result.add(item);
        }
        return result;
    }

    /**
     * On invalid JSON the exception is only printed, and videos keeps its previous value, which is
     * null on a fresh parser.
     */
    public void parseJson(String json){
        try {
            JSONArray array = new JSONArray(json);
            setVideos(parseVideos(array));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }
}
