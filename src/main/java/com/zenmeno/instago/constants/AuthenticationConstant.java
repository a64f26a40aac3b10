/*
 * Three string keys: driving_id, face_id and emblem_id.
 */
package com.zenmeno.instago.constants;

public class AuthenticationConstant {

    public static final String DRIVINGID = "driving_id";
    public static final String FACEID = "face_id";
    public static final String EMBLEMID = "emblem_id";

}
