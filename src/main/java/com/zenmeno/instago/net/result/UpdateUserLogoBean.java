/*
 * Pairs the avatar image URL with the avatar file id as two strings. The constructor sets both
 * together, and with no no-argument constructor every instance must be given both values, null
 * allowed.
 */
package com.zenmeno.instago.net.result;

public class UpdateUserLogoBean {

    private String avatar_img_url;
    private String avatar_file_id;

    public UpdateUserLogoBean(String avatar_img_url, String avatar_file_id) {
        this.avatar_img_url = avatar_img_url;
        this.avatar_file_id = avatar_file_id;
    }

    public String getAvatar_img_url() {
        return avatar_img_url;
    }

    public void setAvatar_img_url(String avatar_img_url) {
        this.avatar_img_url = avatar_img_url;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }
}
