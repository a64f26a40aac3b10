/*
 * Holds two image records under the free_margin and free_margin_other names, each an image URL
 * paired with a file id; all four values are independent Strings.
 */
package com.zenmeno.instago.net.result;

public class DepositPicBean {


    /**
     * The class does not check that a URL and its file id belong together or that either is set,
     * and each getter returns null until its setter runs.
     */
    private String free_margin_img_url;
    private String free_margin_other_file_id;
    private String free_margin_other_img_url;
    private String free_margin_file_id;

    public String getFree_margin_img_url() {
        return free_margin_img_url;
    }

    public void setFree_margin_img_url(String free_margin_img_url) {
        this.free_margin_img_url = free_margin_img_url;
    }

    public String getFree_margin_other_file_id() {
        return free_margin_other_file_id;
    }

    public void setFree_margin_other_file_id(String free_margin_other_file_id) {
        this.free_margin_other_file_id = free_margin_other_file_id;
    }

    public String getFree_margin_other_img_url() {
        return free_margin_other_img_url;
    }

    public void setFree_margin_other_img_url(String free_margin_other_img_url) {
        this.free_margin_other_img_url = free_margin_other_img_url;
    }

    public String getFree_margin_file_id() {
        return free_margin_file_id;
    }

    public void setFree_margin_file_id(String free_margin_file_id) {
        this.free_margin_file_id = free_margin_file_id;
    }
}
