package com.renvenix.golo3.interfaces;

/**
 * Outcome of a posted form: the code (SUCESS when the server accepted it), its description, the
 * raw reply, the value the reply carries and the host that answered.
 */
public class PostParams {

    /** Code of an accepted post. */
    public static final String SUCESS = "0";

    /**
     * Receives the outcome of a post.
     */
    public interface OnBackPostParams {

        void onBack(String code, String description, String responseStr, Object object, String host);
    }
}
